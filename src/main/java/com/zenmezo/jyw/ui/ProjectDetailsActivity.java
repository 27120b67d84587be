/*
 * Shows one investment project, fetched by the id from the launching intent, and lets the user
 * pick an amount by typing or stepping with plus and minus buttons before confirming. onCreate
 * binds the views, starts the details request and installs the amount watcher; onResponse then
 * fills the screen and the shared limits minAmount, maxAmount, investStep and remainingAmount that
 * sumAdd, reduce and confirm read later, so until it succeeds all four stay 0. The row and link
 * handlers open related screens with the project id and name, and a countdown started from the
 * response is restarted in onResume and stopped in onStop.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.ProjectDetailsBody;
import com.zenmezo.jyw.response.ProjectDetailsResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.PrefsStore;
import com.squareup.okhttp.Request;

/**
 * 项目详情-投资
 */
public class ProjectDetailsActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by unbind in onDestroy; the fields must
     * not be private because the binder assigns them directly.
     */
    @Bind(R.id.et_sum)
    EditText et_sum;
    @Bind(R.id.surunitmoney)
    TextView surunitmoney;//剩余金额/最大金额
    @Bind(R.id.surunit)
    TextView mSurunitmoney;//剩余金额/最大金额
    @Bind(R.id.periodunit)
    TextView periodunit;//期限单位
    @Bind(R.id.period)
    TextView period;//期限
    @Bind(R.id.annualrate)
    TextView annualrate;//年化收益
    @Bind(R.id.name)
    TextView name;//项目名称
    @Bind(R.id.totalamount)
    TextView totalamount;//金额
    @Bind(R.id.investsunit)
    TextView investsunit;//递增金额
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.repayname)
    TextView repayname;//回款方式
    @Bind(R.id.unit)
    TextView unit;
    @Bind(R.id.totalamountUnit)
    TextView totalamountUnit;//金额单位
    @Bind(R.id.investRatio)
    TextView investRatio;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;//投标比例
    @Bind(R.id.investmentAmount)
    TextView investmentAmount;//投资金额
    @Bind(R.id.borrowerInformation)
    RelativeLayout borrowerInformation;//借款人信息
    @Bind(R.id.property)
    RelativeLayout property;//物业相关
    @Bind(R.id.repayment)
    RelativeLayout repayment;//还款情况
    @Bind(R.id.amountOfMoney)
    TextView amountOfMoney;//剩余金额
    @Bind(R.id.tv_amountOfMoney)
    TextView tv_amountOfMoney;//剩余金额
    @Bind(R.id.endtime)
    TextView endtime;//截止时间
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.countdownLayout)
    LinearLayout countdownLayout;
    /**
     * expireTime is set only when the countdown is shown, and onResume uses it as the signal to
     * restart the countdown; leadingDigit is only read inside the text watcher.
     */
    private String projectType,projectId,projectName,leadingDigit = "",expireTime;
    /**
     * Whole-currency integers; remainingAmount is parsed from the response's remaining-amount
     * string, or replaced by maxunit in the null and type "20" cases.
     */
    private int remainingAmount, investStep,minAmount,maxAmount;//剩余金额，投资递增金额，最小值,最大值
    public static ProjectDetailsActivity currentInstance = null;
    @Bind(R.id.include)
    View include;
    @Bind(R.id.countdownView)
    CountdownView mCountdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        projectId = getIntent().getStringExtra("id");
        // Must come after setContentView, since the views are looked up in that layout, and before
        // loadDetails and setupAmountWatcher, which touch the bound fields.
        ButterKnife.bind(this);
        initActionBar(this);
        loadDetails(projectId);
        currentInstance = this;

        // The watcher is attached before any response can arrive, so when onResponse sets et_sum
        // to minAmount the watcher runs and copies it into investmentAmount.
        setupAmountWatcher();
    }


    private void loadDetails(String id) {
        showProgress("");
        ProjectDetailsBody body = new ProjectDetailsBody(this);
        body.setId(id);
        helper.getProjectDetails(body, new HttpCallbacks.ResponseCallback<ProjectDetailsResp>() {

            @Override
            public void onFailure(Request request, Exception e) {
                // On failure the fields keep their defaults (amounts 0, type null), so confirm
                // compares against zeros; the network error dialog tells the user.
                dismissProgress();
                // Skips the dialog when the activity is no longer alive, since a late callback
                // could otherwise try to show it on a finished screen.
                if (isActivityAlive()) CommonUtils.showNetworkErrorDialog(ProjectDetailsActivity.this);
            }

            @Override
            public void onResponse(ProjectDetailsResp response) {
                // Only error code 0 updates fields and views; any other code just shows the
                // server's message and leaves the limits at their previous values.
                if (response.getErrorcode() == 0) {
                    projectType = response.getType();
                    maxAmount = response.getMaxunit();
                    minAmount = response.getMinunit();
                    projectName = response.getName();
                    investStep = Integer.parseInt(response.getInvestsunit());
                    try {
                        // Keeps only the whole part of a decimal string: for "12345.67", dotIndex
                        // is 5 and wholePart is "12345", giving 12345. Without a dot indexOf
                        // returns -1 and substring throws, so the catch parses the whole string,
                        // e.g. "500" gives 500; a null string also lands in the catch.
                        int dotIndex = response.getSurunitmoney().indexOf(".");
                        String wholePart = response.getSurunitmoney().substring(0, dotIndex);//0.00这个格式的短点
                        //剩余金额
                        remainingAmount = Integer.parseInt(wholePart);
                    } catch (Exception e) {
                        // With no remaining amount in the response, maxunit stands in for it and
                        // the remaining-amount views show the maximum instead.
                        if (response.getSurunitmoney() == null){
                            remainingAmount = response.getMaxunit();
                            surunitmoney.setText(CommonUtils.formatAmountFixed(maxAmount+"") + CommonUtils.getAmountUnit(maxAmount+""));
                            mSurunitmoney.setText(CommonUtils.formatAmountFixed(maxAmount+""));
                            unit.setText(CommonUtils.getAmountUnit(maxAmount+""));
                        }else {
                            //没有小数点
                            remainingAmount = Integer.parseInt(response.getSurunitmoney());
                        }
                    }

                    name.setText(response.getName());//项目名字
                    annualrate.setText(response.getAnnualrate());//年化收益
                    period.setText(response.getPeriod());//期限
                    periodunit.setText(CommonUtils.getPeriodUnit(response.getPeriodunit()));//期限单位
                    totalamount.setText(CommonUtils.formatAmountFixed(response.getTotalamount()));//金额
                    totalamountUnit.setText(CommonUtils.getAmountUnit(response.getTotalamount()));//金额单位
                    investsunit.setText(investStep + "元");//递增金额
                    endtime.setText(CommonUtils.formatDate(response.getEndtime()));//截止时间
                    repayname.setText(response.getRepayname());//回款方式
                    // Starts the amount field at the minimum investment; this fires the text
                    // watcher.
                    et_sum.setText(minAmount+"");
                    //实现倒计时
                    if (response.getAlias().equals("立即投资")){
                        countdownLayout.setVisibility(View.VISIBLE);
                        expireTime = response.getExptime();
                        mCountdownView.start(CommonUtils.getRemainingMillis(expireTime));
                    }else {
                        countdownLayout.setVisibility(View.GONE);
                    }
                    // For type "30" the ratio row is visible, the progress bar follows the invest
                    // ratio and the amount views show the remaining amount from the response.
                    if (projectType.equals("30")) {
                        linearLayout.setVisibility(View.VISIBLE);
                        investRatio.setText(response.getInvestRatio()+"%");
                        surunitmoney.setText(CommonUtils.formatAmountFixed(response.getSurunitmoney()) + CommonUtils.getAmountUnit(response.getSurunitmoney()));
                        mSurunitmoney.setText(CommonUtils.formatAmountFixed(response.getSurunitmoney()));//剩余金额
                        unit.setText(CommonUtils.getAmountUnit(response.getSurunitmoney()));//剩余金额单位
                        progressBar.setProgress(CommonUtils.parseIntValue(response.getInvestRatio()));
                        // With a stored token the include view is hidden once the ratio text is
                        // exactly "100.00" and shown otherwise; without one its visibility is left
                        // untouched.
                        if (!PrefsStore.getToken(ProjectDetailsActivity.this).equals("")){//登录状态
                            if (response.getInvestRatio().equals("100.00")) {//已投满则隐藏
                                include.setVisibility(View.GONE);
                            } else {
                                include.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                        // For type "20" the amount views switch to the maximum investment, the
                        // repayment, borrower, property and countdown rows are hidden (even if the
                        // alias check above showed the countdown), and the total row shows the
                        // investor count instead of an amount.
                        if (projectType.equals("20")){
                            amountOfMoney.setText("最大投资金额: ");
                            tv_amountOfMoney.setText("最大投资金额: ");//标题
                            surunitmoney.setText(CommonUtils.formatAmountFixed(maxAmount+"") + CommonUtils.getAmountUnit(maxAmount+""));
                            mSurunitmoney.setText(CommonUtils.formatAmountFixed(maxAmount+""));
                            unit.setText(CommonUtils.getAmountUnit(maxAmount+""));
                            repayment.setVisibility(View.GONE);
                            countdownLayout.setVisibility(View.GONE);
                            borrowerInformation.setVisibility(View.GONE);
                            property.setVisibility(View.GONE);
                            // Overrides the value parsed above, so confirm's remaining-amount
                            // check becomes the same as its maximum check for this type.
                            remainingAmount = response.getMaxunit();
                            text.setText("投资人数");
                            totalamount.setText(CommonUtils.formatCompactNumber(response.getInvestrecord()));//投资人数
                            totalamountUnit.setText(CommonUtils.getPeopleUnit(response.getInvestrecord()));//投资人数单位
                        }else if (projectType.equals("10")){
                            surunitmoney.setText(CommonUtils.formatAmountFixed(response.getSurunitmoney()) + CommonUtils.getAmountUnit(response.getSurunitmoney()));
                            mSurunitmoney.setText(CommonUtils.formatAmountFixed(response.getSurunitmoney()));//剩余金额
                            unit.setText(CommonUtils.getAmountUnit(response.getSurunitmoney()));
                        }



                    }

                } else {
                    showToast(response.getErrormsg());
                }
                dismissProgress();
            }
        });
    }


    private void setupAmountWatcher() {

        // Only affects the text present now; onTextChanged repeats it after every edit, so typing
        // always appends at the end.
        et_sum.setSelection(et_sum.getText().toString().length());//设置光标在最后一个字符的后面.
        et_sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                et_sum.setSelection(et_sum.getText().toString().length());//设置光标在最后一个字符的后面.

                // Strips one leading zero, and the setText re-enters onTextChanged, so "007"
                // becomes "07" and then "7". Typing 5 into a field holding "0" gives "05", which
                // becomes "5".
                if (s.length() > 1) {//字符数为两位及以上
                    leadingDigit = s.toString().substring(0, 1);
                    if (leadingDigit.equals("0")) {
                        et_sum.setText(s.toString().substring(1));
                    }
                } else if (s.length() == 0) {
                    // An emptied field is replaced with "0", which re-enters the watcher with
                    // length 1 and stops there, so normal typing cannot leave the field blank.
                    et_sum.setText("0");
                }

                // Runs after any nested setText calls have finished, so investmentAmount receives
                // the final, corrected text.
                investmentAmount.setText(et_sum.getText().toString());//赋值
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // expireTime is still null on the first onResume after onCreate because the response has
        // not arrived; later resumes restart the countdown from getRemainingMillis(expireTime)
        // computed at that moment.
        if (expireTime != null && !expireTime.equals("")){
            mCountdownView.start(CommonUtils.getRemainingMillis(expireTime));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCountdownView.stop();
    }

    @OnClick(R.id.btn_add)
    public void sumAdd() {
        int amount = getInputAmount();

        // Adds one investStep with no upper bound here; confirm enforces the limits. With a step
        // of 100, 1000 becomes 1100.
        et_sum.setText((amount + investStep) + "");
        investmentAmount.setText(getInputAmount() + "");
    }

    @OnClick(R.id.btn_reduce)
    public void reduce() {
        int amount = getInputAmount();
        // Subtracts only while the amount is strictly above one step, so the button never reaches
        // 0: with a step of 100, 300 goes to 200 and then 100, where it stops. minAmount is not
        // checked here.
        if (amount > investStep) {
            et_sum.setText((amount - investStep) + "");
            investmentAmount.setText(getInputAmount() + "");
        }
    }


    /**
     * 借款人
     */
    @OnClick(R.id.borrowerInformation)
    public void borrowerInformation() {
        Intent i = new Intent();
        i.setClass(this, BorrowerInformationActivity.class);
        // Each detail screen receives the same two extras, the project id from the intent and the
        // name from the response.
        i.putExtra("id", projectId);
        i.putExtra("name", projectName);
        startActivity(i);
    }

    /**
     * 投资记录
     */
    @OnClick(R.id.investment_record)
    public void investmentRecord() {
        Intent i = new Intent();
        i.setClass(this, InvestmentRecordActivity.class);
        i.putExtra("id", projectId);
        i.putExtra("name", projectName);
        startActivity(i);
    }

    /**
     * 物业相关
     */
    @OnClick(R.id.property)
    public void property() {
        Intent i = new Intent();
        i.setClass(this, AssetInformationActivity.class);
        i.putExtra("id", projectId);
        i.putExtra("name", projectName);
        startActivity(i);
    }

    /**
     * 风控审核
     */
    @OnClick(R.id.windControlAudit)
    public void windControlAudit() {
        Intent i = new Intent();
        i.setClass(this, LoadHtmlActivity.class);
        i.putExtra("url", "file:///android_asset/windControlAudit.html");
        i.putExtra("title", "风控审核");
        startActivity(i);
    }

    /**
     * 还款情况
     */
    @OnClick(R.id.repayment)
    public void repayment() {
        Intent i = new Intent();
        i.setClass(this, RepaymentActivity.class);
        i.putExtra("id", projectId);
        i.putExtra("name", projectName);
        startActivity(i);
    }

    public int getInputAmount() {
        String input = et_sum.getText().toString();
        int amount;

        // Empty text counts as 0; otherwise the text is parsed as an int.
        if (input.equals("")){
            amount = 0;
        }else {
            amount = Integer.parseInt(input);
        }
        return amount;
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Without a login the user is sent to sign in; otherwise the checks run in order and the
        // first failure shows its toast. With min 100, max 50000 and remaining 3000, an amount of
        // 5000 passes the min and max checks but is rejected by the remaining check.
        if (isLoggedIn()){
            int sum = getInputAmount();
            if (sum == 0) {
                showToast("请输入购买金额");
            } else if (sum < minAmount) {//购买金额最小值
                showToast("最小购买金额是:"+minAmount);
            } else if (sum > maxAmount) {//购买金额最大值
                showToast("最大购买金额是"+maxAmount);
            } else if (sum > remainingAmount) {
                showToast("购买金额不能超过剩余金额");
            } else {
                Intent i = new Intent();
                i.setClass(this, ConfirmInvestmentActivity.class);
                i.putExtra("id", projectId);
                // sum goes as an int extra, while type is passed as the string from the response.
                i.putExtra("sum", sum);
                i.putExtra("name", projectName);
                i.putExtra("type", projectType);
                startActivity(i);
            }
        }else {
            goToLogin();
        }

    }


    @Override
    public void setupViews() {
        setBarTitle("项目详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
