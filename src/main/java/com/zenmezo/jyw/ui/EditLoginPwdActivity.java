/*
 * Lets the logged-in user change the login password. confirm() validates the input on the device,
 * and only when every check passes does submitNewPassword() send the old, new and confirmation
 * values with the current user id. The reply closes the screen on success, sends the user to log
 * in on 1105, or shows the server's message.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.MfyloginpwdBody;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

/**
 * 修改登录密码界面
 */
public class EditLoginPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_login_pwd);
        initActionBar(this);
        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, because that call fills the three EditText fields this
        // method uses.
        limitPasswordLength();
    }

    private void limitPasswordLength() {
        // The same limit of 18 goes on all three fields, so any new password that fits can also be
        // repeated in full in the confirmation field.
        oldpwd.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(18)});
        newpwd.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(18)});
        confirmPWD.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(18)});
    }

    @Bind(R.id.oldpwd) EditText oldpwd;
    @Bind(R.id.newpwd) EditText newpwd;
    @Bind(R.id.confirmPWD) EditText confirmPWD;
    private String oldPassword,newPassword,confirmPassword;
    @OnClick(R.id.confirm)
    public void confirm(){
        // Values are trimmed first, so leading or trailing spaces never count toward a password.
        // The checks run in order, and only the first one that fails is shown. The trimmed values
        // stay in fields so the request sends exactly what was checked.
        oldPassword = oldpwd.getText().toString().trim();
        newPassword = newpwd.getText().toString().trim();
        confirmPassword = confirmPWD.getText().toString().trim();
        if (oldPassword.length() == 0 || oldPassword == null) {
            showToast("请输入原始密码");
        } else if (newPassword == null || newPassword.length() == 0) {
                showToast("请输入新密码");
        } else if (confirmPassword == null || confirmPassword.length() == 0) {
            showToast("请确认密码");
        }else if (!newPassword.equals(confirmPassword)) {
            showToast("两次密码不一致，请重新输入");
        }else if (CommonUtils.getByteLength(oldPassword) < 6 || CommonUtils.getByteLength(newPassword) < 6) {
            showToast("密码长度不能少于6位");
        }else {
            submitNewPassword();
        }
    }

    private void submitNewPassword() {
        showProgress("");
        MfyloginpwdBody body = new MfyloginpwdBody(this);
        body.setUserid(currentUser.getUserid());
        body.setOldpwd(oldPassword);
        body.setNewpwd(newPassword);
        body.setConfirmPWD(confirmPassword);
        helper.mfyLoginPwd(body, new HttpCallbacks.ResponseCallback<BaseResp>() {

            @Override public void onFailure(Request request, Exception e) {
                dismissProgress();
                showToast("网络连接失败");
            }

            @Override public void onResponse(BaseResp resp) {
                dismissProgress();
                if (resp.getErrorcode()==0) {

                    showToast("修改成功");
                    finish();
                }else if(resp.getErrorcode()==1105){
                    openActivityForResult(LoginActivity.class);
                }else{
                    showToast(resp.getErrormsg());
                }
                // Runs for every response, including after finish() on success, so any token pair
                // the server returns is stored.
                saveCredentials(resp.getToken(), resp.getReftoken());
            }
        });
    }

    @Override
    public void setupViews() {
        setBarTitle("修改登录密码");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
