/*
 * Lets the user enter an amount and start a top-up, showing the first bank card the server
 * returns. onCreate reads the balance from the "availabalance" extra. initViews then shows that
 * balance, prepares the amount field and calls loadBankCards, which fills bankCards and displays
 * the first card's number. recharge checks the amount and sends it; the reply shows a message,
 * opens a dialog leading to certification or a password page, or opens LoadHtmlActivity with
 * returned html. A 1105 reply starts LoginActivity for a result, and onActivityResult then closes
 * the screen if the user is still not logged in.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Querycards;
import com.zenmezo.jyw.request.QuerycardsBody;
import com.zenmezo.jyw.request.RechargeBody;
import com.zenmezo.jyw.response.QuerycardsResp;
import com.zenmezo.jyw.response.RechargeResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class RechargeActivity extends BaseActivity {


    @Bind(R.id.amount)
    EditText mAmount;

    @Bind(R.id.cardno)
    TextView mCardno;

    private String amount;
    /**
     * The channel is fixed from AppConstants.PAY_PLATFORM_NAME and sent unchanged with every
     * recharge request.
     */
    private String payChannel = AppConstants.PAY_PLATFORM_NAME;
    /**
     * Filled only by loadBankCards; element 0 is the card whose number is shown.
     */
    private List<Querycards> bankCards;
    @Bind(R.id.balance)
    TextView balance;
    /**
     * Static reference set in onCreate to the newest instance, after initViews has run.
     */
    public static RechargeActivity currentInstance = null;
    private String availableBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initActionBar(this);
        // Read before initViews, which displays it in balance.
        availableBalance = getIntent().getStringExtra("availabalance");
        initViews();
        currentInstance = this;
    }

    /**
     * Resets the card list, prepares the amount field and loads the bound card through
     * loadBankCards.
     */
    private void initViews() {
        // The list is created fresh before loadBankCards runs, so the callback appends into an
        // empty list.
        bankCards = new ArrayList<>();
        balance.setText(availableBalance);
        CommonUtils.limitDecimalInput(mAmount);
        // Using the text length as the selection puts the cursor at the end: text "100" gives
        // position 3, and empty text gives 0.
        mAmount.setSelection(mAmount.getText().toString().length());
        loadBankCards();
    }

    @OnClick(R.id.recharge)
    public void recharge() {
        // The amount is trimmed and sent as a string, so " 50 " goes out as "50". An empty result
        // only shows a toast and sends nothing.
        amount = mAmount.getText().toString().trim();
        if (amount.equals("")||amount==null){
            showToast("请输入金额");
        }else {
            showProgress("");
            RechargeBody rechargeBody = new RechargeBody(this);
            rechargeBody.setUserid(currentUser.getUserid());
            rechargeBody.setAmount(amount);
            rechargeBody.setPaychannel(payChannel);
            helper.recharge(rechargeBody, new HttpCallbacks.ResponseCallback<RechargeResp>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    dismissProgress();
                    if (isActivityAlive()) CommonUtils.showNetworkErrorDialog(RechargeActivity.this);
                }

                @Override
                public void onResponse(final RechargeResp rechargeResp) {
                    if (rechargeResp.getErrorcode() == 0){
                        // Result 0 means no account is opened, 1 means not certified, 2 means no
                        // trading password, and 3 returns the payment page. Any other result does
                        // nothing. The dialogs show only while the screen is open: a screen the
                        // user has left has no window for them.
                        switch (rechargeResp.getResult()){
                            case 0:
                                showToast("未开户");
                                break;
                            case 1:
                                // Result 1: the confirm button closes the dialog and opens
                                // RealNameActivity, while cancel or a touch outside only closes
                                // it.
                                final MaterialDialog dialog1 = new MaterialDialog(RechargeActivity.this);
                                dialog1.setCanceledOnTouchOutside(true);
                                dialog1.setMessage("还未实名认证,请先实名认证");
                                dialog1.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                        openActivity(RealNameActivity.class);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                    }
                                });
                                if (isActivityAlive()) dialog1.show();
                                break;
                            case 2:
                                // Result 2: confirm opens LoadHtmlActivity with the reply's url,
                                // reached through the final rechargeResp parameter. Once the
                                // screen is gone, the dialog is built but not shown.
                                final MaterialDialog dialog2 = new MaterialDialog(RechargeActivity.this);
                                dialog2.setCanceledOnTouchOutside(true);
                                dialog2.setMessage("未设置交易密码,请先设置交易密码");
                                dialog2.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog2.dismiss();
                                        Intent intent = new Intent();
                                        intent.setClass(RechargeActivity.this, LoadHtmlActivity.class);
                                        intent.putExtra("title", "设置交易密码");
                                        intent.putExtra("url", rechargeResp.getUrl());
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog2.dismiss();
                                    }
                                });
                                if (isActivityAlive()) dialog2.show();
                                break;
                            case 3:
                                // Result 3 gives LoadHtmlActivity the reply's html under "html",
                                // with "type" 2, rather than a url.
                                Intent intent = new Intent();
                                intent.setClass(RechargeActivity.this, LoadHtmlActivity.class);
                                intent.putExtra("title", "充值");
                                intent.putExtra("html", rechargeResp.getHtml());
                                intent.putExtra("type", 2);
                                startActivity(intent);
                                break;
                        }
                    }else if (rechargeResp.getErrorcode() == 1105){
                        // Unlike the other requests here, a 1105 reply starts LoginActivity for a
                        // result, so that a result can come back to onActivityResult.
                        openActivityForResult(LoginActivity.class);
                    }else {
                        showToast(rechargeResp.getErrormsg());
                    }
                    // Tokens from the reply are saved whatever the error code, and only then is
                    // the progress dismissed.
                    saveCredentials(rechargeResp.getToken(), rechargeResp.getReftoken());
                    dismissProgress();
                }
            });
        }

    }

    private void loadBankCards() {
        showProgress("");
        QuerycardsBody querycardsBody = new QuerycardsBody(this);
        querycardsBody.setUserid(currentUser.getUserid());
        helper.queryCards(querycardsBody, new HttpCallbacks.ResponseCallback<QuerycardsResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure only dismisses the progress; mCardno keeps the text it had.
                dismissProgress();
            }

            @Override
            public void onResponse(QuerycardsResp querycardsResp) {
                // Error code 0 with a non-empty list appends the cards and shows the first one's
                // number; a reply with two cards shows card 0's number. A null or empty list
                // leaves mCardno unchanged.
                if (querycardsResp.getErrorcode() == 0) {
                    if (querycardsResp.getBankcards() != null && querycardsResp.getBankcards().size() > 0) {
                        bankCards.addAll(querycardsResp.getBankcards());
                        Querycards defaultCard = bankCards.get(0);
                        mCardno.setText(defaultCard.getCardno());
                    }
                } else if (querycardsResp.getErrorcode() == 1105) {
                    goToLogin();
                } else {
                    showToast(querycardsResp.getErrormsg());
                }
                dismissProgress();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls mAmount, mCardno and balance after the base teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void setupViews() {
        setBarTitle("充值");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for AppConstants.REQUEST_CODE is handled. The screen closes if isLoggedIn
        // still reports false and stays open otherwise.
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (!isLoggedIn()) {
                finish();
            }
        }
    }

}
