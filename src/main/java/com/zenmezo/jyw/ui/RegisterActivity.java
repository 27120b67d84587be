/*
 * Runs the registration screen. checkAndRequestCode validates the mobile field and calls
 * requestVerificationCode, and a success there starts a 180-second countdown on the send button.
 * register runs checkInput, which validates every field in order before calling requestRegister,
 * and a successful register reply chains into requestLogin with the same mobile and password. The
 * check methods copy the form text into private String fields and the request methods send those
 * fields, so each request must follow its check. A successful login saves the tokens and user,
 * opens MainActivity and finishes this screen.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.AuthcodeBody;
import com.zenmezo.jyw.request.LoginBody;
import com.zenmezo.jyw.request.RegisterBody;
import com.zenmezo.jyw.response.AuthcodeResp;
import com.zenmezo.jyw.response.RegisterResp;
import com.zenmezo.jyw.response.UserReq;
import com.zenmezo.jyw.service.RegisterCodeTimerService;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.TickCountDownTimer;
import com.squareup.okhttp.Request;

public class RegisterActivity extends BaseActivity {
    /**
     * These fields are package-private so the generated ViewBinder can assign them. They are null
     * before ButterKnife.bind and after the unbind in onDestroy.
     */
    @Bind(R.id.mobile)  EditText mMobile;
    @Bind(R.id.verificationCode) EditText mVerificationCode;
    @Bind(R.id.btnsendVerificationCode) Button mSendVerificationCode;
    @Bind(R.id.password)    EditText mPassword;
    @Bind(R.id.password2)   EditText mPassword2;
    @Bind(R.id.btn_register)    Button mRegister;
    @Bind(R.id.checkBox)    CheckBox mCheckBox;
    @Bind(R.id.referrer)    EditText mReferrer;

    /**
     * These hold trimmed copies of the form text taken by checkInput (checkAndRequestCode sets
     * mobileNo too). The requests send these copies, not the live EditText text.
     */
    private String mobileNo;
    private String authCode;
    private String password;
    private String confirmPassword;
    private String referrerCode;

    /**
     * Static, so one value is shared by every RegisterActivity instance. startCountDown passes it
     * to each new TickCountDownTimer, which hands it back as the type argument of its callbacks.
     */
    public static int countDownType = RegisterCodeTimerService.TYPE_DEFAULT;
    /**
     * This screen's own timer. Each startCountDown replaces it, and onDestroy cancels it.
     */
    private TickCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // setupInputFilters relies on this too, since it reads the bound password fields.
        ButterKnife.bind(this);

        IntentFilter countFilter = new IntentFilter();
        countFilter.addAction("countDown_receiver_action");

        initActionBar(this);
        setupInputFilters();
    }

    private void setupInputFilters(){
        // Both password fields get the filter that CommonUtils.createLengthFilter builds for 18.
        // The minimum of 6 is checked separately in checkInput.
        mPassword.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(18)});
        mPassword2.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(18)});
    }

    @OnClick(R.id.btn_register)
    public void register(){
        checkInput();
    }

    /**
     * Runs the local form checks. The first failing check shows its toast
     * and stops, and later fields are not looked at. Only when every check passes is the register
     * request sent.
     */
    public void checkInput(){
        // Values are trimmed, so input made only of spaces counts as empty, and outer spaces in a
        // password are not sent.
        mobileNo = mMobile.getText().toString().trim();
        authCode = mVerificationCode.getText().toString().trim();
        password = mPassword.getText().toString().trim();
        confirmPassword = mPassword2.getText().toString().trim();
        referrerCode = mReferrer.getText().toString().trim();

        if(TextUtils.isEmpty(mobileNo)){
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        }else if(!CommonUtils.isPhoneNumber(mobileNo)){
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        }else if(TextUtils.isEmpty(authCode)){
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        }else if(TextUtils.isEmpty(password)){
            showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
        } else if (CommonUtils.getByteLength(password)<6) {
            showToast("\u8bf7\u8f93\u51656\u4e2a\u4ee5\u4e0a\u7684\u5b57\u7b26\u505a\u4e3a\u5bc6\u7801");
        }else if(TextUtils.isEmpty(confirmPassword)){
            showToast("\u8bf7\u518d\u6b21\u8f93\u5165\u5bc6\u7801");
        } else if (!password.equals(confirmPassword)){
            showToast("\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u8f93\u5165\u4e00\u81f4\u7684\u5bc6\u7801");
            // Only the confirmation field is cleared on a mismatch; the first password stays for
            // the user to retype against.
            mPassword2.setText("");
        }  else if(!mCheckBox.isChecked()){
            showToast("\u8bf7\u5148\u9605\u8bfb\u6ce8\u518c\u534f\u8bae");
        }else{
            // Reached only when every check passes. referrerCode is not checked, so it may be
            // empty.
            requestRegister();
        }
    }

    private void requestRegister(){
        showProgress("");
        RegisterBody body = new RegisterBody(this);
        body.setMobileno(mobileNo);
        // confirmPassword equals password here, because checkInput only calls this after the
        // equality check passes.
        body.setPassword(confirmPassword);
        body.setAuthcode(authCode);
        body.setRefereeno(referrerCode);
        helper.register(body, new HttpCallbacks.ResponseCallback<RegisterResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
                showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
            }

            @Override
            public void onResponse(RegisterResp response) {
                // Dismissed first, so the progress requestLogin shows stays up while login runs.
                dismissProgress();
                // Only errorcode 0 leads on to login, while the server's errormsg is shown
                // whatever the code.
                if(response.getErrorcode() == 0){
                    requestLogin();
                }
                showToast(response.getErrormsg());
            }
        });
    }
    /*登录请求,注册成功直接登录*/
    private void requestLogin(){
        // Logs in with the mobileNo and password that were just registered, so the user does not
        // have to fill in a second form.
        showProgress("");
        LoginBody body = new LoginBody(this);
        body.setMobileno(mobileNo);
        body.setPassword(password);
        helper.login(body, new HttpCallbacks.ResponseCallback<UserReq>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
                showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
            }

            @Override
            public void onResponse(UserReq response) {
                dismissProgress();
                if(response.getErrorcode() == 0){
                    // The tokens are saved first. The mobile number is set on the response object
                    // because that object is what saveUser stores.
                    saveCredentials(response.getToken(),response.getReftoken());
                    response.setMobileno(mobileNo);
                    userStore.saveUser(response);
                    // finish removes this screen, so pressing back from MainActivity does not
                    // return to the form.
                    openActivity(MainActivity.class);
                    finish();
                }else{
                    showToast(response.getErrormsg());
                }
            }
        });
    }

    @OnClick(R.id.btnsendVerificationCode)
    public void sendVerificationCode(){
        checkAndRequestCode();
    }

    /**
     * Opens the agreement page bundled in the app's assets in LoadHtmlActivity, passing its file
     * URL and a title as extras.
     */
    @OnClick(R.id.registrationAgreement)
    public void registrationAgreement(){
        Intent intent = new Intent();
        intent.setClass(this,LoadHtmlActivity.class);
        intent.putExtra("url","file:///android_asset/app_regagree.html");
        intent.putExtra("title","注册协议");
        startActivity(intent);
    }

    /**
     * mobileNo is trimmed, as in checkInput, so the number checked is the number sent.
     */
    public void checkAndRequestCode(){
        mobileNo = mMobile.getText().toString().trim();
        if(TextUtils.isEmpty(mobileNo.trim())){
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        }else if(!CommonUtils.isPhoneNumber(mobileNo.trim())){
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        }else{
            // Only a non-empty number that passes CommonUtils.isPhoneNumber is sent to the server.
            requestVerificationCode();
        }
    }


    public void startCountDown(){
        countDownTimer = new TickCountDownTimer(180*1000,1000,countDownType);
        countDownTimer.setListener(new TickCountDownTimer.TickListener() {
            @Override
            public void onTicked(long millisUntilFinished, int type) {
                mSendVerificationCode.setBackgroundResource(R.drawable.verificationcode_bg);
                mSendVerificationCode.setEnabled(false);
                // 180*1000 ms with a 1000 ms tick gives about 180 ticks. Integer division shows
                // whole seconds, e.g. 179500 ms gives 179 before the suffix. onFinished re-enables
                // the button and restores its background and text.
                mSendVerificationCode.setText(millisUntilFinished/1000+"\u79d2");
            }

            @Override
            public void onFinished(int type) {
                mSendVerificationCode.setBackgroundResource(R.drawable.bankcard_bg);
                mSendVerificationCode.setEnabled(true);
                mSendVerificationCode.setText("\u91cd\u65b0\u53d1\u9001");
            }

        });
        countDownTimer.start();
    }

    private void requestVerificationCode(){
        // Disabled before the request so a second tap cannot send another while this one runs.
        // Every non-success path re-enables it, and on success the countdown keeps it disabled.
        mSendVerificationCode.setEnabled(false);
        AuthcodeBody body = new AuthcodeBody(this);
        body.setMobileno(mobileNo);
        body.setCodeflag("0");
        helper.getAuthcode(body, new HttpCallbacks.ResponseCallback<AuthcodeResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.e("error----->",e.toString());
                showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                // A screen left while the request ran has its views unbound by onDestroy.
                if (!isDestroyed()) mSendVerificationCode.setEnabled(true);
            }

            @Override
            public void onResponse(AuthcodeResp response) {
                if(response.getErrorcode() == 0){
                    // Its ticks write to mSendVerificationCode, which onDestroy unbinds, so the
                    // countdown starts only on a live screen. The toast shows either way.
                    if (!isDestroyed()) startCountDown();
                    showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f");
                }else{
                    showToast(response.getErrormsg());
                    if (!isDestroyed()) mSendVerificationCode.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void setupViews() {
        setBarTitle("\u6ce8\u518c");
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, and cancelling the timer stops further ticks from
        // writing to them.
        super.onDestroy();
        ButterKnife.unbind(this);
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
