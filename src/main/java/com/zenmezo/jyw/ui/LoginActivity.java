/*
 * Login screen. It checks that the account and password are not blank, posts them to the login
 * service, and on success stores the returned tokens and user before closing itself. The screen
 * that opened it for a result is shown again. Any other error code shows the server's message, and
 * a network failure only hides the progress dialog. The register and forgot-password links open
 * their own screens.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.LoginBody;
import com.zenmezo.jyw.response.UserReq;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.userName)
    EditText mUserName;
    @Bind(R.id.password)
    EditText mPassword;

    private String mobileNo;
    private String passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initActionBar(this);
        // Password length is limited in the field itself, so checkInput makes no length check.
        mPassword.setFilters(new InputFilter[] {CommonUtils.createLengthFilter(18)});
    }

    @OnClick(R.id.btn_login)
    public void login() {
        checkInput();
    }

    public void checkInput() {
        mobileNo = mUserName.getText().toString();
        passwordText = mPassword.getText().toString();
        // The blank checks use trimmed text, but the untrimmed values are what get sent, so
        // leading or trailing spaces reach the server.
        if (TextUtils.isEmpty(mobileNo.trim())) {
            showToast("请输入账户");
        } else if (TextUtils.isEmpty(passwordText.trim())) {
            showToast("请输入密码");
        } else {
            requestLogin();
        }
    }

    private void requestLogin() {
        showProgress("");
        LoginBody body = new LoginBody(this);
        body.setMobileno(mobileNo);
        body.setPassword(passwordText);
        helper.login(body, new HttpCallbacks.ResponseCallback<UserReq>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(UserReq userReq) {
                // The dialog is dismissed before branching so it closes on both outcomes.
                dismissProgress();
                if (userReq.getErrorcode() == 0) {
                    saveCredentials(userReq.getToken(), userReq.getReftoken());
                    // The number the user typed is set on the response before saving, so the
                    // stored user carries it.
                    userReq.setMobileno(mobileNo);
                    userStore.saveUser(userReq);
                    // Callers that opened login for a result check isLoggedIn in their
                    // onActivityResult after this finish.
                    finish();
                } else {
                    showToast(userReq.getErrormsg());
                }

            }
        });
    }

    @OnClick(R.id.tv_register)
    public void register() {
        openActivity(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forgot_password)
    public void forgotPassword() {
        openActivity(ForgotPasswordActivity.class);
    }

    @Override
    public void setupViews() {
        setBarTitle("登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
