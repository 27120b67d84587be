/*
 * Confirms an investment in one project. The intent supplies the project id, name, share count and
 * pay type. loadInvestmentInfo asks the server, for that many shares, for the purchasable amount,
 * expected return, balance and red-packet details, and writes them into the views. The click
 * handlers read those values back: activityred and randomcashred parse the displayed red-packet
 * text into a RedBean for a detail screen, recharge passes the stored balance on, and confirm
 * sends the pay request. Both requests answer error code 1105 by opening the login screen, and
 * onActivityResult reloads the information after login or closes the screen otherwise.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.RedBean;
import com.zenmezo.jyw.request.PayBody;
import com.zenmezo.jyw.request.PayinvestBody;
import com.zenmezo.jyw.response.PayResp;
import com.zenmezo.jyw.response.PayinvestResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 确认投资
 */
public class ConfirmInvestmentActivity extends BaseActivity {

    @Bind(R.id.canBuyAmount)
    TextView canBuyAmount;
    @Bind(R.id.expected)
    TextView expected;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.expectedUnit)
    TextView expectedUnit;
    @Bind(R.id.canBuyAmountUnit)
    TextView canBuyAmountUnit;
    @Bind(R.id.avaliBalance)
    TextView avaliBalance;
    @Bind(R.id.avaliBalanceUnit)
    TextView avaliBalanceUnit;
    @Bind(R.id.redpacketCount)
    TextView redpacketCount;
    @Bind(R.id.cashRedPacket)
    TextView cashRedPacket;
    @Bind(R.id.redReward)
    LinearLayout redReward;
    /**
     * Taken from the "id" extra and sent with both the info request and the pay request.
     */
    private String investmentId;
    private String projectTitle;
    /**
     * Read from the "sum" extra and 0 if it is absent. The same count goes to both requests, so
     * the payment matches the figures shown.
     */
    private int shares;
    /**
     * Static reference set to this in onCreate, so it points at the most recently created
     * confirmation screen.
     */
    public static ConfirmInvestmentActivity instance = null;
    /**
     * Null until loadInvestmentInfo succeeds. recharge passes it on as the "availabalance" extra.
     */
    private String availableBalance;
    /**
     * Replaced on every confirm, so each pay response sets up a fresh dialog.
     */
    private MaterialDialog dialog;
    /**
     * Read from the "type" extra. It must be present, because initViews calls equals on it.
     */
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_investment);
        initActionBar(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        investmentId = intent.getStringExtra("id");
        projectTitle = intent.getStringExtra("name");
        shares = intent.getIntExtra("sum", 0);
        payType = intent.getStringExtra("type");
        // Set before the views are filled and before the request starts.
        instance = this;
        initViews();
        loadInvestmentInfo();
    }

    private void initViews() {
        // The red-packet section becomes visible only for pay type "30". For any other type it
        // keeps the visibility the layout gives it.
        if (payType.equals("30")) {
            redReward.setVisibility(View.VISIBLE);
        }
        name.setText(projectTitle);
    }

    @OnClick(R.id.activityred)
    public void activityred() {
        // This is the text loadInvestmentInfo put into cashRedPacket, and it is only as current as
        // the last successful load.
        String cashRedPacketText = cashRedPacket.getText().toString();

        RedBean redbean = new RedBean();
        // Keeps everything before the first dot, e.g. "50.00" becomes "50". The text must contain
        // a dot: otherwise indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        redbean.setMoney(cashRedPacketText.substring(0, cashRedPacketText.indexOf(".")));//去掉小数点
        redbean.setUnit("元");
        redbean.setTitle("投资红包奖励");
        redbean.setContent("常规标投资奖励");

        Intent intent = new Intent();
        intent.setClass(this, ActivityRedActivity.class);
        Bundle bundle = new Bundle();
        // Passed as a Serializable under "redbean", so RedBean must implement Serializable for
        // this call to compile.
        bundle.putSerializable("redbean", redbean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.randomcashred)
    public void randomcashred() {

        RedBean redbean = new RedBean();
        // Takes the count before the space, e.g. "12 个" gives "12".
        redbean.setMoney(redpacketCount.getText().toString().split(" ")[0]);
        // Unlike activityred, which passes an amount in yuan, this passes a count of packets.
        redbean.setUnit("个");
        redbean.setTitle("随机现金红包");
        redbean.setContent("常规标投资满额奖励");

        Intent intent = new Intent();
        intent.setClass(this, ActivityRedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("redbean", redbean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.recharge)
    public void recharge() {
        Intent mIntent = new Intent();
        mIntent.setClass(ConfirmInvestmentActivity.this, RechargeActivity.class);
        // The balance goes as the raw server string under "availabalance", not as the text shown
        // on screen.
        mIntent.putExtra("availabalance", availableBalance);
        startActivity(mIntent);
    }

    /**
     * Sends the pay request, and the server's result picks the next step: 0 shows a toast, 1 opens
     * the real-name dialog, 2 the trade password page, 3 the payment page. Any other result does
     * nothing more. The dialogs show only while the screen is open: a screen the user has left
     * has no window for them.
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        // A new dialog for every confirm: MaterialDialog keeps the buttons of its first show.
        dialog = new MaterialDialog(this);
        // Tapping outside the dialog closes it, just as the negative button does.
        dialog.setCanceledOnTouchOutside(true);
        showProgress("");
        PayBody payBody = new PayBody(this);
        // Same user, project, shares and pay channel as loadInvestmentInfo, so the payment is for
        // exactly what the screen showed.
        payBody.setUserid(currentUser.getUserid());
        payBody.setId(investmentId);
        payBody.setShares(shares);
        payBody.setPaychannel(AppConstants.PAY_PLATFORM_NAME);
        helper.pay(payBody, new HttpCallbacks.ResponseCallback<PayResp>() {

            @Override
            public void onResponse(final PayResp response) {
                if (response.getErrorcode() == 0) {
                    switch (response.getResult()) {
                        case 0://未开户
                            showToast("未开户");
                            break;

                        case 1://未实名
                            dialog.setMessage("还未实名认证,请先实名认证")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog is dismissed before the real-name screen
                                            // opens, so it is gone when the user comes back.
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
                        case 2://未设置交易密码
                            dialog.setMessage("未设置交易密码,请先设置交易密码")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent();
                                            intent.setClass(ConfirmInvestmentActivity.this, LoadHtmlActivity.class);
                                            intent.putExtra("title", "设置交易密码");
                                            // The trade-password page gets the response HTML under
                                            // "url", while the payment page below gets it under
                                            // "html" with type 1.
                                            intent.putExtra("url", response.getHtml());
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            if (isActivityAlive()) dialog.show();
                            break;
                        case 3://支付
                            Intent intent = new Intent();
                            intent.setClass(ConfirmInvestmentActivity.this, LoadHtmlActivity.class);
                            intent.putExtra("title", "支付");
                            intent.putExtra("html", response.getHtml());
                            // Type 1 is passed only on this payment path. The trade-password path
                            // above sets no type.
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            break;
                    }
                } else if (response.getErrorcode() == 1105) {
                    // The login result returns to onActivityResult, which reloads the investment
                    // information; it does not resend the payment.
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // Runs for every response, whatever its error code, and stores the token and
                // refresh token before the indicator closes.
                saveCredentials(response.getToken(), response.getReftoken());
                dismissProgress();

            }

            @Override
            public void onFailure(Request request, Exception exception) {
                dismissProgress();
                // Only the pay request shows a network error dialog on failure; loadInvestmentInfo
                // just hides its indicator.
                if (isActivityAlive()) CommonUtils.showNetworkErrorDialog(ConfirmInvestmentActivity.this);
            }

        });
    }

    /**
     * 投资信息
     */
    private void loadInvestmentInfo() {
        showProgress("");
        PayinvestBody payinvestBody = new PayinvestBody(this);
        payinvestBody.setUserid(currentUser.getUserid());
        payinvestBody.setId(investmentId);
        payinvestBody.setShares(shares);
        payinvestBody.setPaychannel(AppConstants.PAY_PLATFORM_NAME);
        helper.payInvest(payinvestBody, new HttpCallbacks.ResponseCallback<PayinvestResp>() {
            @Override
            public void onResponse(PayinvestResp response) {
                if (response.getErrorcode() == 0) {
                    availableBalance = response.getAvaliBalance();
                    // ".00" is appended to the amount, e.g. 1000 is shown as "1000.00".
                    canBuyAmount.setText(response.getCanBuyAmount() + ".00");
                    expected.setText(response.getExpected());
                    // The same value is kept in availableBalance for recharge, so the screen and
                    // the recharge extra agree.
                    avaliBalance.setText(response.getAvaliBalance());
                    // The count is followed by " 个", e.g. 3 becomes "3 个". randomcashred reads
                    // back the part before the space.
                    redpacketCount.setText(response.getRedpacketCount() + " 个");
                    // activityred later cuts this text at its first dot, so the value shown here
                    // needs one.
                    cashRedPacket.setText(response.getCashRedPacket());

                } else if (response.getErrorcode() == 1105) {
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // As in confirm, the credentials are saved whatever the error code.
                saveCredentials(response.getToken(), response.getReftoken());
                dismissProgress();
            }

            @Override
            public void onFailure(Request request, Exception exception) {
                // On failure the views keep their layout text, and the red-packet handlers read
                // that text instead.
                dismissProgress();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for AppConstants.REQUEST_CODE are handled. After a login the figures are
        // reloaded, and without one the screen closes.
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (isLoggedIn()) {
                loadInvestmentInfo();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the ten bound fields. The static instance still
        // refers to this object.
        ButterKnife.unbind(this);
    }

    @Override
    public void setupViews() {
        setBarTitle("确认投资");
    }

}
