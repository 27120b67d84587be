/*
 * Shows the user's real-name certification state and lets them submit a name and an ID number.
 * onCreate binds the views and then calls loadCertification. That method either shows the cached
 * name and ID number at once, or asks the server through isAuthen and writes the reply into
 * currentUser and userStore. confirm checks the two inputs, sends them through certify, and closes
 * the screen when the server accepts them. Both replies pass their token and reftoken to
 * saveCredentials, whatever the error code.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.CertifyBody;
import com.zenmezo.jyw.request.IsauthenBody;
import com.zenmezo.jyw.response.CertifyResp;
import com.zenmezo.jyw.response.IsauthenResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

public class RealNameActivity extends BaseActivity {
    @Bind(R.id.realName)
    EditText realName;
    @Bind(R.id.IDCard)
    EditText IDCard;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.usercid)
    TextView usercid;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;
    /**
     * The trimmed inputs are kept as fields so that the certify callback caches exactly what was
     * sent.
     */
    private String inputName,inputIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        // Binding must follow setContentView, whose layout holds the views, and precede
        // loadCertification, which writes into them.
        ButterKnife.bind(this);
        initActionBar(this);
        loadCertification();
    }

    private void loadCertification(){
        // A cached certification of 1 skips the network: linearLayout shows the stored name and ID
        // number, and linearLayout2 is hidden. Any other value, including 0, starts the isAuthen
        // query.
        if (currentUser.getCertification() == 1){
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            username.setText(currentUser.getUsername());
            usercid.setText(currentUser.getUsercid());
        }else {
            showProgress("");
            IsauthenBody isauthenBody = new IsauthenBody(this);
            isauthenBody.setUserid(currentUser.getUserid());
            helper.isAuthen(isauthenBody, new HttpCallbacks.ResponseCallback<IsauthenResp>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    dismissProgress();
                    showToast("网络连接失败");
                }

                @Override
                public void onResponse(IsauthenResp isauthenResp) {
                    // Error code 0 updates the views and the cache, 1105 sends the user to login,
                    // and any other code shows the server's message. In every case the tokens are
                    // saved and the progress is dismissed afterwards.
                    if (isauthenResp.getErrorcode() == 0){
                        if (isDestroyed()) {
                            // Left while the query ran: onDestroy unbound the views, so only the
                            // cache below takes the reply.
                        } else if (isauthenResp.getCertification() == 0) {
                            // Certification 0 switches to linearLayout2. Any other value shows the
                            // reply's name and ID number in linearLayout.
                            linearLayout.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.VISIBLE);
                        }else {
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayout2.setVisibility(View.GONE);
                            username.setText(isauthenResp.getUsername());
                            usercid.setText(isauthenResp.getUsercid());
                        }
                        // The cache is written even when the screen is gone, so the next visit
                        // takes the cached branch at the top of loadCertification once the reply
                        // reports 1.
                        currentUser.setUsername(isauthenResp.getUsername());
                        currentUser.setUsercid(isauthenResp.getUsercid());
                        currentUser.setCertification(isauthenResp.getCertification());
                        userStore.saveUser(currentUser);
                    }else if (isauthenResp.getErrorcode() == 1105){
                        goToLogin();
                    }else {
                        showToast(isauthenResp.getErrormsg());
                    }
                    saveCredentials(isauthenResp.getToken(), isauthenResp.getReftoken());
                    dismissProgress();
                }
            });
        }
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        // Trimming comes first, so input made only of spaces, such as "   ", becomes "" and is
        // rejected below.
        inputName = realName.getText().toString().trim();
        inputIdCard = IDCard.getText().toString().trim();
        if (inputName == null || inputName.equals("")){
            showToast("请输入姓名");
        }else if (inputIdCard == null || inputIdCard.equals("")){
            showToast("请输入身份证号");
        }else {
            showProgress("");
            CertifyBody certifyBody = new CertifyBody(this);
            certifyBody.setUserid(currentUser.getUserid());
            certifyBody.setUsername(inputName);
            certifyBody.setUsercid(inputIdCard);
            helper.certify(certifyBody, new HttpCallbacks.ResponseCallback<CertifyResp>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    dismissProgress();
                    showToast("网络连接失败");
                }

                @Override
                public void onResponse(CertifyResp certifyResp) {
                    // The progress closes before the branch, so it is already gone when finish()
                    // or goToLogin runs.
                    dismissProgress();
                    if (certifyResp.getErrorcode() == 0){
                        // Only result 1 marks the user as certified, caches the name and ID number
                        // that were sent, and closes the screen. Any other result with error code
                        // 0 leaves the screen open and shows no message.
                        if (certifyResp.getResult() == 1) {
                            currentUser.setUsername(inputName);
                            currentUser.setUsercid(inputIdCard);
                            currentUser.setCertification(1);
                            userStore.saveUser(currentUser);
                            finish();
                        }
                    }else if (certifyResp.getErrorcode() == 1105){
                        goToLogin();
                    }else {
                        showToast(certifyResp.getErrormsg());
                    }
                    saveCredentials(certifyResp.getToken(), certifyResp.getReftoken());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void setupViews() {
        setBarTitle("实名认证");
    }
}
