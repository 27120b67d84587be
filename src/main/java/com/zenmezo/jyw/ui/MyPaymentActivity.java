/*
 * Shows the signed-in user's repayment plan as a paged pull-to-refresh list, filtered by three
 * tabs. A tab change or a pull-down resets paging and replaces the list. A pull-up advances both
 * page counters and appends. All three go through loadPayments with the current repayType. The
 * list payments also backs the adapter, so each response changes it in place and then notifies the
 * adapter. An errorcode of 1105 opens the login screen, and onActivityResult then reloads the
 * checked tab or closes the activity.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.MyPaymentAdapter;
import com.zenmezo.jyw.bean.MyPayment;
import com.zenmezo.jyw.request.MyPaymentBody;
import com.zenmezo.jyw.response.MyPaymentResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyPaymentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.expand_list)
    PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.tab_menu)
    RadioGroup mRadioGroup;
    /**
     * The adapter is built on this same list, which is only cleared or appended to and never
     * reassigned after setupList, so the adapter always sees the current rows.
     */
    private List<MyPayment> payments;
    /**
     * Page window sent to the server: the first page is 0 to 1, and each pull-up moves both ends
     * up by one.
     */
    private int startPage = 0;
    private int endPage = 1;
    private int pageSize = 10;
    MyPaymentAdapter paymentAdapter;
    @Bind(R.id.stayStill)
    RadioButton stayStill;
    @Bind(R.id.alreadyRepaid)
    RadioButton alreadyRepaid;
    @Bind(R.id.whole)
    RadioButton whole;
    private String repayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment);
        initActionBar(this);
        ButterKnife.bind(this);
        setupList();
    }

    private void setupList() {
        payments = new ArrayList<>();
        ListView expandList = initPullToRefresh(mPullToRefreshListView);
        mPullToRefreshListView.setOnRefreshListener(this);
        paymentAdapter = new MyPaymentAdapter(this, payments);
        expandList.setAdapter(paymentAdapter);
        // Loads the tab already checked in the layout before the listener is attached, so this
        // first load happens once here rather than through the listener.
        filterByTab(mRadioGroup.getCheckedRadioButtonId());
        //进入页面时对RadioButton中的内容进行判定
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                filterByTab(checkedId);
            }
        });
    }

    /**
     * Maps the tab id to a type code: R for stayStill, D for alreadyRepaid and an empty string for
     * whole. It then resets paging and reloads. An id matching no case leaves paging and repayType
     * unchanged, but the load still runs.
     */
    public void filterByTab(int checkedId) {
        switch (checkedId) {
            case R.id.stayStill:
                startPage = 0;
                endPage = 1;
                repayType = "R";
                break;
            case R.id.alreadyRepaid:
                startPage = 0;
                endPage = 1;
                repayType = "D";
                break;
            case R.id.whole:
                startPage = 0;
                endPage = 1;
                repayType = "";
                break;
        }
        loadPayments(repayType,false);
    }

    public void loadPayments(String type, final boolean loadMore) {
        showProgress("");
        MyPaymentBody body = new MyPaymentBody(this);
        body.setUserid(currentUser.getUserid());
        body.setCount(pageSize);
        body.setEndpage(endPage);
        body.setStartpage(startPage);
        body.setType(type);
        helper.getPayment(body, new HttpCallbacks.ResponseCallback<MyPaymentResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
                completeRefresh();
            }

            @Override
            public void onResponse(MyPaymentResp response) {
                if (response.getErrorcode() == 0) {
                    // A first-page load replaces the list, and a pull-up keeps it and appends. An
                    // empty page on a pull-up shows a no-more-data toast; on a first load it just
                    // leaves the list empty.
                    if (!loadMore)
                        payments.clear();
                    if (response.getRecords() != null && response.getRecords().size() > 0)
                        payments.addAll(response.getRecords());
                    else if (loadMore)
                        showToast("没有更多数据了");
                    paymentAdapter.notifyDataSetChanged();
                } else if (response.getErrorcode() == 1105) {
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // Tokens from every response are saved, whatever its errorcode.
                saveCredentials(response.getToken(), response.getReftoken());
                dismissProgress();
                completeRefresh();
            }
        });
    }

    @Override
    public void setupViews() {
        setBarTitle("回款计划");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        startPage = 0;
        endPage = 1;
        loadPayments(repayType,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // From 0 and 1, a pull-up asks for 1 and 2, the next block after the current one.
        startPage++;
        endPage++;
        loadPayments(repayType,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (isLoggedIn()) {
                filterByTab(mRadioGroup.getCheckedRadioButtonId());
            } else {
                finish();
            }
        }
    }
}
