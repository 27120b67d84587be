/*
 * Lets a logged-in user withdraw money. On open it fetches the withdrawal count and available
 * balance, and also the bound bank cards, then shows the first card's number. As the user types an
 * amount, a text watcher updates the net figure: while the count is 0 it subtracts 2 and hides the
 * net row when 2 or less was typed. The withdraw button sends the amount with the fixed pay
 * channel and then acts on the server's result code: a toast, a real-name or trade-password
 * prompt, or an HTML page. In the info and withdraw calls, error code 1105 opens LoginActivity for
 * a result, and onActivityResult reloads the info or closes the screen.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Querycards;
import com.zenmezo.jyw.request.QuerycardsBody;
import com.zenmezo.jyw.request.ValidwdinfoBody;
import com.zenmezo.jyw.request.WithdrawBody;
import com.zenmezo.jyw.response.QuerycardsResp;
import com.zenmezo.jyw.response.ValidwdinfoResp;
import com.zenmezo.jyw.response.WithdrawResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseActivity {

    @Bind(R.id.amount)
    EditText mAmount;
    @Bind(R.id.cardno)
    TextView mCardno;
    @Bind(R.id.count)
    TextView mCount;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.unit)
    TextView unit;
    @Bind(R.id.reality)
    TextView reality;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    DecimalFormat moneyFormat;
    /**
     * Points at the most recently created instance of this screen, set in onCreate.
     */
    public static WithdrawalsActivity instance = null;
    /**
     * Trimmed text of the amount field, captured when the withdraw button is pressed and sent
     * unchanged.
     */
    private String amount;
    /**
     * Sent with every withdraw request; nothing in this screen changes it.
     */
    private String payChannel = AppConstants.PAY_PLATFORM_NAME;
    /**
     * Cards from the queryCards reply; created empty in initAmountInput and filled by
     * loadBankCards, whose first entry supplies the card number shown.
     */
    private List<Querycards> bankCards;
    /**
     * Count from the info reply, 0 until that reply arrives; while it is 0 the amount watcher
     * subtracts 2 for the net value.
     */
    private int withdrawCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        // Binding must come before initAmountInput and the network calls, since both use the bound
        // views.
        ButterKnife.bind(this);
        initActionBar(this);
        instance = this;
        // This runs before the loadWithdrawInfo reply arrives, so withdrawCount is still its default 0
        // here. It also creates moneyFormat and bankCards, which the callbacks rely on.
        initAmountInput();
        // The progress indicator stays up until a loadWithdrawInfo or loadBankCards callback dismisses
        // it, on failure and on every response.
        showProgress("");
        // Both callbacks call dismissProgress, so the indicator goes away with the first reply or
        // failure to arrive.
        loadWithdrawInfo();
        loadBankCards();
    }

    /**
     * Asks the server for the user's withdrawal count and available balance. It runs from onCreate
     * and again from onActivityResult after a login.
     */
    private void loadWithdrawInfo() {
        final ValidwdinfoBody body = new ValidwdinfoBody(this);
        body.setUserid(currentUser.getUserid());
        helper.validWdInfo(body, new HttpCallbacks.ResponseCallback<ValidwdinfoResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(ValidwdinfoResp validwdinfoResp) {
                if (validwdinfoResp.getErrorcode() == 0) {
                    // From here on the watcher reads this count, so text typed afterwards follows
                    // the rule for the new value.
                    withdrawCount = Integer.parseInt(validwdinfoResp.getCount());
                    // The count is shown as a hint, with the suffix 次 (times) appended.
                    mCount.setHint(validwdinfoResp.getCount()+"次");
                    balance.setText(validwdinfoResp.getAvaliBalance());

                    // With count 0, nothing would remain once 2 is taken off a balance of 2 or
                    // less, so the net row is hidden; a balance of 2 hides it, a balance of 3
                    // leaves it shown.
                    if (withdrawCount == 0 && Integer.parseInt(validwdinfoResp.getAvaliBalance()) <= 2) {
                        linearLayout.setVisibility(View.GONE);
                    }
                } else if (validwdinfoResp.getErrorcode() == 1105) {
                    // The login screen opens for a result, and onActivityResult then reloads this
                    // info or closes the screen.
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(validwdinfoResp.getErrormsg());
                }
                // Passes the reply's two tokens to saveCredentials for every reply, error codes
                // included.
                saveCredentials(validwdinfoResp.getToken(), validwdinfoResp.getReftoken());
                dismissProgress();
            }
        });

    }

    /**
     * 加载绑定的银行卡信息
     */
    private void loadBankCards() {
        QuerycardsBody body = new QuerycardsBody(this);
        body.setUserid(currentUser.getUserid());
        helper.queryCards(body, new HttpCallbacks.ResponseCallback<QuerycardsResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(QuerycardsResp querycardsResp) {
                if (querycardsResp.getErrorcode() == 0) {
                    // A missing or empty list leaves the card number text as it was; otherwise all
                    // cards are kept and the first is shown.
                    if (querycardsResp.getBankcards() != null && querycardsResp.getBankcards().size() > 0) {
                        // addAll appends to the list, which holds nothing before this because
                        // loadBankCards runs only once, from onCreate.
                        bankCards.addAll(querycardsResp.getBankcards());
                        Querycards bankCard = bankCards.get(0);
                        mCardno.setText(bankCard.getCardno());
                    }
                } else if (querycardsResp.getErrorcode() == 1105) {
                    // This path goes through goToLogin instead of openActivityForResult, and no
                    // tokens are saved from this reply.
                    goToLogin();
                } else {
                    showToast(querycardsResp.getErrormsg());
                }
                dismissProgress();
            }
        });
    }

    /**
     * 初始化输入框
     */
    private void initAmountInput() {
        // The "0.00" pattern always gives two decimals and a leading zero below 1. For example,
        // 8.5 gives "8.50" and 0.5 gives "0.50".
        moneyFormat = new DecimalFormat("0.00");
        bankCards = new ArrayList<>();
        CommonUtils.limitDecimalInput(mAmount);
        //输入框中光标放在字符串末尾
        mAmount.setSelection(mAmount.getText().toString().length());
        // The field is empty when the screen opens: nothing to parse yet, so the net shows 0.
        if(mAmount.length() == 0){
            reality.setText("0");
        }else if(withdrawCount == 0){
            float amount = Float.parseFloat(mAmount.getText().toString());
            reality.setText(moneyFormat.format(amount - 2));
        }else{
            reality.setText(moneyFormat.format(mAmount.getText().toString()));
        }

        // The watcher recomputes the net figure and the visibility of the net row on every edit.
        mAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field as it is now: limitDecimalInput may already have rewritten it, e.g. "."
                // to "0.".
                s = mAmount.getText();
                if (s.length() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // While the count is 0, typing 2.5 gives a net of "0.50", while 2 or 1.5 shows
                    // "0" and hides the row.
                    if(withdrawCount == 0){
                        if(Float.parseFloat(s.toString()) <= 2){
                            reality.setText("0");
                            linearLayout.setVisibility(View.GONE);
                        }else{
                            linearLayout.setVisibility(View.VISIBLE);
                            reality.setText(moneyFormat.format(Float.parseFloat(s.toString()) - 2));
                        }
                    }else{
                        // With a nonzero count the net is the typed text itself, unformatted, so
                        // "8.5" stays "8.5".
                        reality.setText(s.toString());
                    }
                } else {
                    // Clearing the field hides the net row; reality keeps whatever text it last
                    // had.
                    linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the typed amount as a withdraw request; an empty or spaces-only amount only shows a
     * toast and sends nothing.
     */
    @OnClick(R.id.withdrawals)
    public void withdrawals() {
        // Trimming first means an amount of only spaces counts as empty below.
        amount = mAmount.getText().toString().trim();
        if (amount != null && !amount.equals("")) {
            // Both withdraw callbacks dismiss this indicator, on failure as on any reply.
            showProgress("");
            WithdrawBody body = new WithdrawBody(this);
            body.setUserid(currentUser.getUserid());
            body.setAmount(amount);
            body.setPaychannel(payChannel); //目前通道固定
            helper.withdraw(body, new HttpCallbacks.ResponseCallback<WithdrawResp>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    dismissProgress();
                    // The network error dialog needs an open screen, so it is skipped if the user
                    // has left.
                    if (isActivityAlive()) CommonUtils.showNetworkErrorDialog(WithdrawalsActivity.this);
                }

                @Override
                public void onResponse(final WithdrawResp withdrawResp) {
                    if (withdrawResp.getErrorcode() == 0) {
                        // Result 0 means no account is opened. Result 1 means real-name
                        // verification is missing, and result 2 means no trade password is set.
                        // Result 3 hands a server HTML form to LoadHtmlActivity. Any other value
                        // does nothing. The dialogs show only while the screen is open: a screen
                        // the user has left has no window for them.
                        switch (withdrawResp.getResult()) {
                            case 0:
                                showToast("未开户");
                                break;
                            case 1:
                                final MaterialDialog dialog = new MaterialDialog(WithdrawalsActivity.this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setMessage("还未实名认证,请先实名认证").setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        openActivity(RealNameActivity.class);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                if (isActivityAlive()) dialog.show();
                                break;
                            case 2:
                                final MaterialDialog dialog1 = new MaterialDialog(WithdrawalsActivity.this);
                                dialog1.setCanceledOnTouchOutside(true);
                                dialog1.setMessage("未设置交易密码,请先设置交易密码").setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                        Intent intent = new Intent();
                                        intent.setClass(WithdrawalsActivity.this, LoadHtmlActivity.class);
                                        intent.putExtra("title", "设置交易密码");
                                        // The url comes from the same reply that returned result
                                        // 2.
                                        intent.putExtra("url", withdrawResp.getUrl());
                                        startActivity(intent);

                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                    }
                                });
                                if (isActivityAlive()) dialog1.show();
                                break;
                            case 3:
                                Intent intent = new Intent();
                                intent.setClass(WithdrawalsActivity.this, LoadHtmlActivity.class);
                                intent.putExtra("title", "提现");
                                // Result 3 passes the reply's HTML with type 3 instead of a url.
                                intent.putExtra("html", withdrawResp.getHtml());
                                intent.putExtra("type", 3);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    } else if (withdrawResp.getErrorcode() == 1105) {
                        // As in loadWithdrawInfo, the login screen opens for a result handled in
                        // onActivityResult.
                        openActivityForResult(LoginActivity.class);
                    } else {
                        showToast(withdrawResp.getErrormsg());
                    }
                    // Tokens are saved for every reply, whatever its error code.
                    saveCredentials(withdrawResp.getToken(), withdrawResp.getReftoken());
                    dismissProgress();
                }
            });
        } else {
            showToast("请输入提现金额");
        }
    }

    @Override
    public void setupViews() {
        // Sets the bar title to 提现 (withdraw).
        setBarTitle("提现");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references set by ButterKnife.bind.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled: a logged-in user gets the withdrawal info
        // reloaded, otherwise the screen closes; the card list is not fetched again.
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (isLoggedIn()) {
                loadWithdrawInfo();
            } else {
                this.finish();
            }
        }
    }
}
