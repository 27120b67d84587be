/*
 * Lets the user change the bound e-mail address. confirm() trims the input and stops when it is
 * empty or when CommonUtils.isEmail rejects it. Otherwise bindEmail() sends the address with the
 * current user's id, and a reply with error code 0 and result 0 tells the user to activate it by
 * mail and closes the screen.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.BankEmailBody;
import com.zenmezo.jyw.response.BankEmailResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

/**
 * 修改绑定主邮箱
 */
public class EditMainBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_main_bind);
        ButterKnife.bind(this);
        initActionBar(this);
    }

    @Bind(R.id.mail) EditText mail;
    private String email;
    @OnClick(R.id.confirm)
    public void confirm(){
        // Kept in a field so bindEmail() sends exactly the trimmed text that passed validation.
        email = mail.getText().toString().trim();
        if (email.equals("")){
            showToast("请输入邮箱");
        }else if (!CommonUtils.isEmail(email)){
            showToast("请输入正确的邮箱");
        }else {
            //请求验证邮箱
            bindEmail();
        }
    }

    private void bindEmail() {
        showProgress("");
        BankEmailBody body = new BankEmailBody(this);
        body.setUserid(currentUser.getUserid());
        body.setEmail(email);
        helper.bankEmail(body, new HttpCallbacks.ResponseCallback<BankEmailResp>() {

            @Override public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override public void onResponse(BankEmailResp resp) {
                dismissProgress();
                // Error code 0 only means the request was handled, and result still decides
                // success. Code 0 with any nonzero result shows the failure toast and leaves the
                // screen open for another try.
                if (resp.getErrorcode()==0) {
                if (resp.getResult()==0){
                    showToast("请前往邮箱去激活");
                    finish();
                }else {
                    showToast("修改绑定失败");
                }
                }else if(resp.getErrorcode()==1105){
                    goToLogin();
                }
                // Runs for every response, including after finish(), so returned tokens are saved
                // whatever the outcome.
                saveCredentials(resp.getToken(), resp.getReftoken());
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setupViews() {
        setBarTitle("修改绑定邮箱");
    }
}
