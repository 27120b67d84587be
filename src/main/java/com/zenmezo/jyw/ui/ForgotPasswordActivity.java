/*
 * Handles the password-reset screen, where the user enters a phone number, requests an SMS code,
 * enters the new password twice and submits. The send-code path checks the number, disables the
 * button and asks the server for a code. On success a 180-second countdown keeps the button
 * locked, shows the seconds left, and finally re-enables it for resending. Confirm checks every
 * field in a fixed order and sends the reset request only if all checks pass; on errorcode 0 the
 * screen closes. The trimmed inputs live in fields, so each check method must run before the
 * request method that reads them.
 */
package com.zenmezo.jyw.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.AuthcodeBody;
import com.zenmezo.jyw.request.ForgetpwdBody;
import com.zenmezo.jyw.response.AuthcodeResp;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.service.RegisterCodeTimerService;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.TickCountDownTimer;
import com.squareup.okhttp.Request;

public class ForgotPasswordActivity extends BaseActivity {
    @Bind(R.id.mobile)
    EditText mMobile;
    @Bind(R.id.verificationCode)
    EditText mVerificationCode;
    @Bind(R.id.btnsendVerificationCode)
    Button mSendVerificationCode;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.password2)
    EditText mPassword2;

    private String mobile;
    private String verificationCode;
    private String password;
    private String confirmPassword;
    private TickCountDownTimer countDownTimer;
    /**
     * Static and public, and passed to every timer that startCountDown creates.
     */
    public static int countDownType = RegisterCodeTimerService.TYPE_DEFAULT;//短信验证码倒计时type

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        initActionBar(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("countDown_receiver_action");
        limitPasswordLength();
    }

    /**
     * setFilters replaces any filters set in the layout, so each password field ends up with only
     * this one filter, with limit 18.
     */
    private void limitPasswordLength() {
        mPassword.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(18)});
        mPassword2.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(18)});
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        checkInput();
    }

    /**
     * The checks stop at the first failure and show only that message. For example, a valid
     * 11-digit mobile with an empty code shows "请输入验证码" and sends nothing. The request goes out
     * only when every check passes.
     */
    public void checkInput() {
        mobile = mMobile.getText().toString().trim();
        verificationCode = mVerificationCode.getText().toString().trim();
        password = mPassword.getText().toString().trim();
        confirmPassword = mPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else if (!CommonUtils.isPhoneNumber(mobile)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(verificationCode)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (CommonUtils.getByteLength(password) < 6) {
            showToast("请输入6个以上的字符做为密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请再次输入密码");
        } else if (!password.equals(confirmPassword)) {
            showToast("两次密码不一致，请输入一致的密码");
            // On a mismatch only the second field is cleared, so the user retypes just the
            // confirmation.
            mPassword2.setText("");
        } else {
            requestPasswordReset();
        }
    }

    /**
     * The progress dialog opened here is dismissed in both callbacks, whatever the outcome.
     */
    private void requestPasswordReset() {
        showProgress("");
        ForgetpwdBody body = new ForgetpwdBody(this);
        body.setMobileno(mobile);
        body.setType("M");
        body.setAuthcode(verificationCode);
        body.setNewpwd(password);
        body.setConfirmPWD(confirmPassword);
        helper.forgetPassword(body, new HttpCallbacks.ResponseCallback<BaseResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
                showToast("网络连接失败");
            }

            @Override
            public void onResponse(BaseResp response) {
                dismissProgress();
                // The server's errormsg is shown in every case, after the screen finishes on
                // success or while it stays open on failure.
                if (response.getErrorcode() == 0) {
                    finish();
                }
                showToast(response.getErrormsg());
            }
        });
    }


    /**
     * 求取短信验证码
     */
    @OnClick(R.id.btnsendVerificationCode)
    public void sendVerificationCode() {
        submitVerificationRequest();
    }

    /**
     * As in checkInput, mobile is stored trimmed, so the number checked is the number sent.
     */
    public void submitVerificationRequest() {
        mobile = mMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile.trim())) {
            showToast("请输入手机号");
        } else if (!CommonUtils.isPhoneNumber(mobile.trim())) {
            showToast("请输入正确的手机号");
        } else {
            requestVerificationCode();
        }
    }

    /**
     * The button is disabled before the request so that a second tap cannot send another one. It
     * is re-enabled on failure or a non-zero errorcode; on success it stays disabled and the
     * countdown takes over.
     */
    private void requestVerificationCode() {
        mSendVerificationCode.setEnabled(false);
        final AuthcodeBody body = new AuthcodeBody(this);
        body.setMobileno(mobile);
        body.setCodeflag("1");
        helper.getAuthcode(body, new HttpCallbacks.ResponseCallback<AuthcodeResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.e("error----->", e.toString());
                showToast("网络连接失败");
                // A screen left while the request ran has its views unbound by onDestroy.
                if (!isDestroyed()) mSendVerificationCode.setEnabled(true);
            }

            @Override
            public void onResponse(AuthcodeResp response) {
                if (response.getErrorcode() == 0) {
                    // The countdown writes to the bound button, so it starts only while the
                    // activity is alive.
                    if (!isDestroyed()) startCountDown();
                    showToast("验证码发送成功");
                } else {
                    showToast(response.getErrormsg());
                    if (!isDestroyed()) mSendVerificationCode.setEnabled(true);
                }
            }
        });
    }

    /**
     * The timer runs for 1000 * 180 = 180000 ms and ticks every 1000 ms. Each tick shows whole
     * seconds by integer division, so 179500 ms displays as "179秒".
     */
    public void startCountDown() {
        countDownTimer = new TickCountDownTimer(1000 * 180, 1000, countDownType);
        countDownTimer.setListener(new TickCountDownTimer.TickListener() {
            @Override
            public void onTicked(long millisUntilFinished, int type) {
                // Each tick reapplies the background and the disabled state, so the button stays
                // locked for the whole countdown.
                mSendVerificationCode.setBackgroundResource(R.drawable.verificationcode_bg);
                mSendVerificationCode.setEnabled(false);
                mSendVerificationCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinished(int type) {
                // At the end the normal background returns and the button is enabled with a resend
                // label.
                mSendVerificationCode.setBackgroundResource(R.drawable.bankcard_bg);
                mSendVerificationCode.setEnabled(true);
                mSendVerificationCode.setText("重新发送");
            }
        });
        countDownTimer.start();
    }

    @Override
    public void setupViews() {
        setBarTitle("忘记密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // countDownTimer is cancelled here to stop ticks reaching the view fields that unbind has
        // just cleared.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
