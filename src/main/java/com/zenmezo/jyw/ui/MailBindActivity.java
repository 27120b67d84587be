/*
 * Shows one of two binding screens, picked by the "isMail" intent extra: the user's masked mobile
 * number, or the state of the bank email binding. For email, the cached user's flag is checked
 * first. Only when it is not 1 is the server asked. The reply then toggles between the input form
 * (linearLayout plus confirm) and the bound display (linearLayout2), and the result is written
 * back to currentUser and userStore. Confirm validates the typed address and submits it. Token and
 * refresh token from every server reply that reaches onResponse are passed to saveCredentials.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.BankEmailBody;
import com.zenmezo.jyw.request.IsemailBody;
import com.zenmezo.jyw.response.BankEmailResp;
import com.zenmezo.jyw.response.IsemailResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

public class MailBindActivity extends BaseActivity {

    @Bind(R.id.mail) EditText mail;
    @Bind(R.id.email) TextView tvEmail;
    @Bind(R.id.linearLayout) LinearLayout linearLayout;
    @Bind(R.id.linearLayout2) LinearLayout linearLayout2;
    @Bind(R.id.confirm) Button confirm;
    @Bind(R.id.name) TextView name;
    @Bind(R.id.title) TextView title;

    String mailAddress;
    boolean bindByMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_bind);

        // A missing extra reads as false, which leads to the phone display.
        bindByMail = getIntent().getBooleanExtra("isMail", false);

        initActionBar(this);
        // Must run before loadBindStatus or showBoundPhone, because both touch the bound view
        // fields.
        ButterKnife.bind(this);

        if (bindByMail) loadBindStatus();
        else showBoundPhone();
    }

    /**
     * Reuses the bound-email layout for the phone. The form is hidden, and linearLayout2 is
     * relabelled so that tvEmail carries the masked mobile number.
     */
    private void showBoundPhone() {
        linearLayout.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.VISIBLE);
        name.setText("已绑定手机:");
        title.setText("您已绑定手机");
        tvEmail.setText(CommonUtils.maskPhone(currentUser.getMobileno()));
    }

    private void loadBindStatus() {
        // A cached value of 1 means already bound, and no request is made; any other value,
        // including a stale 0, triggers the isEmail query.
        if (currentUser.getIsbankemail() == 1) {
            linearLayout.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            tvEmail.setText(currentUser.getEmail());
            title.setText("您已绑定邮箱");
            // The edit button is the bar's rightTextView; setEditButtonVisible also points it at
            // EditMainBindActivity.
            setEditButtonVisible(true);
        } else {
            // The edit button stays hidden until the server reply confirms a binding.
            setEditButtonVisible(false);
            showProgress("");

            IsemailBody body = new IsemailBody(this);
            body.setUserid(currentUser.getUserid());
            helper.isEmail(body, new HttpCallbacks.ResponseCallback<IsemailResp>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    // On failure the spinner is cleared and a toast says so; the views keep their
                    // layout state.
                    dismissProgress();
                    showToast("网络连接失败");
                }

                @Override
                public void onResponse(IsemailResp response) {
                    if (response.getErrorcode() == 0) { //执行完成，无错误
                        if (isDestroyed()) {
                            // Left while the query ran: onDestroy unbound the views, so only the
                            // cache below takes the reply.
                        } else if (response.getIsbankemail() == 0) { //邮箱未绑定
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayout2.setVisibility(View.GONE);
                            confirm.setVisibility(View.VISIBLE);
                            setEditButtonVisible(false);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                            confirm.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.VISIBLE);
                            tvEmail.setText(response.getEmail());
                            setEditButtonVisible(true);
                        }
                        // The cache is updated whether or not the screen is still alive. A later
                        // visit that sees isbankemail 1 takes the no-network branch above.
                        currentUser.setEmail(response.getEmail());
                        currentUser.setIsbankemail(response.getIsbankemail());
                        userStore.saveUser(currentUser);
                    } else if (response.getErrorcode() == 1105) { //需重新登录
                        openActivity(LoginActivity.class);
                    } else { //其它错误提示
                        showToast(response.getErrormsg());
                    }
                    // Tokens are saved for every reply that reaches onResponse, including error
                    // codes.
                    saveCredentials(response.getToken(), response.getReftoken());
                    dismissProgress();
                }
            });
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Trimming makes a whitespace-only entry count as empty. For example, "  " becomes "" and
        // shows the "请输入邮箱" toast instead of the format check.
        mailAddress = mail.getText().toString().trim();
        if (mailAddress.equals("")) showToast("请输入邮箱");
        else if (!CommonUtils.isEmail(mailAddress)) showToast("请输入正确的邮箱");
        else submitBankEmail();
    }

    /**
     * Sends the mailAddress stored by confirm(), so it is reached only after both the empty check
     * and the format check pass.
     */
    private void submitBankEmail() {
        showProgress("");
        BankEmailBody body = new BankEmailBody(this);
        body.setUserid(currentUser.getUserid());
        body.setEmail(mailAddress);
        helper.bankEmail(body, new HttpCallbacks.ResponseCallback<BankEmailResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
                showToast("网络连接失败");
            }

            @Override
            public void onResponse(BankEmailResp response) {
                // The spinner is cleared before any branch, so it goes away even when finish()
                // closes the screen below.
                dismissProgress();
                if (response.getErrorcode() == 0) {
                    // Errorcode 0 with result 0 means the request was accepted. The cached user is
                    // not changed here; the user is told to activate from their mailbox, and the
                    // screen closes. Any other result shows "绑定失败".
                    if (response.getResult() == 0) {
                        showToast("请前往邮箱去激活");
                        finish();
                    } else showToast("绑定失败");
                } else if (response.getErrorcode() == 1105) { //需重新登录
                    goToLogin();
                } else showToast(response.getErrormsg());
                saveCredentials(response.getToken(), response.getReftoken());
            }
        });
    }

    /**
     * Each call replaces the click listener on rightTextView. A view set to GONE receives no
     * clicks, so the listener only matters while the button is visible.
     */
    public void setEditButtonVisible(boolean visible) {
        if (visible) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("修改绑定");
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(EditMainBindActivity.class);
            }
        });
    }

    @Override
    public void setupViews() {
        // The title follows bindByMail, which onCreate reads from the intent before initActionBar
        // runs.
        setBarTitle(bindByMail ? "邮箱绑定" : "手机绑定");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null; the isEmail callback checks isDestroyed before it
        // touches them.
        ButterKnife.unbind(this);
    }
}
