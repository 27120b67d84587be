/*
 * Shows the user's fund records in a pull-to-refresh list filtered by three drop-down menus. The
 * chosen filter codes are held in flag, type and status and sent with a startPage/endPage window
 * and a page size of 10 on every load. A pull-down or any filter change resets the window to 0..1
 * and replaces the list. A pull-up moves the window forward by one and appends, and it is moved
 * back if that load fails or is rejected. Errorcode 1105 opens login for a result; on return the
 * list reloads if the user is logged in, and otherwise the screen closes.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.FundRecordAdapter;
import com.zenmezo.jyw.bean.Fund;
import com.zenmezo.jyw.request.GetfundsBody;
import com.zenmezo.jyw.response.GetFundsResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.views.dropdownmenu.DropDownMenu;
import com.zenmezo.jyw.views.dropdownmenu.OnMenuSelectedListener;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FundRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.dropDownMenu)
    DropDownMenu mMenu;
    @Bind(R.id.expand_list)
    PullToRefreshListView mPullToRefreshListView;

    /**
     * The order of the arrays added here sets the column index that onSelected maps: 0 for period,
     * 1 for transaction type, 2 for status.
     */
    private List<String[]> menuItems;
    private FundRecordAdapter adapter;
    private List<Fund> funds;
    private String type;
    /**
     * The three filter codes stay null until a menu choice sets them, and are sent as they are.
     */
    private String flag;
    private String status;

    /**
     * The window moves together. For example, two pull-ups from the start give startPage 2 and
     * endPage 3.
     */
    private int startPage = 0;
    private int endPage = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_record);
        initActionBar(this);
        ButterKnife.bind(this);
        // initViews creates funds and adapter, so it must run before loadFunds, whose callback
        // clears and fills funds.
        initViews();
        showProgress("");
        loadFunds(false);
    }

    /**
     * With loadMore false the returned page replaces the list; with true it is appended.
     */
    private void loadFunds(final boolean loadMore) {
        GetfundsBody body = new GetfundsBody(this);
        body.setUserid(currentUser.getUserid());
        body.setStatus(status);
        body.setFlag(flag);
        body.setType(type);
        body.setStartpage(startPage);
        body.setEndpage(endPage);
        body.setPercount(pageSize);
        helper.getFunds(body, new HttpCallbacks.ResponseCallback<GetFundsResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (loadMore) {
                    startPage -= 1;
                    endPage -= 1;
                }
                completeRefresh();
                dismissProgress();
            }

            @Override
            public void onResponse(GetFundsResp response) {
                if (response.getErrorcode() == 0) {
                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the rows already shown.
                    if (!loadMore) funds.clear();
                    if (response.getRecords() != null && response.getRecords().size() > 0) {
                        funds.addAll(response.getRecords());
                    } else if (loadMore) {
                        showToast("没有更多数据了");
                    }
                    adapter.notifyDataSetChanged();
                } else if (response.getErrorcode() == 1105) {
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // Any non-zero errorcode on a pull-up undoes the page step, in the same way as
                // onFailure.
                if (loadMore && response.getErrorcode() != 0) {
                    startPage -= 1;
                    endPage -= 1;
                }
                // The token pair from every response is passed to saveCredentials, whatever the
                // errorcode.
                saveCredentials(response.getToken(), response.getReftoken());
                completeRefresh();
                dismissProgress();
            }
        });
    }

    /**
     * funds is created before the adapter and is the same list the adapter is given, so loadFunds
     * only mutates it and calls notifyDataSetChanged.
     */
    private void initViews() {
        menuItems = new ArrayList<>();
        funds = new ArrayList<>();
        menuItems.add(AppConstants.RECENT_PERIOD_FILTERS);
        menuItems.add(AppConstants.TRANSACTION_TYPE_FILTERS);
        menuItems.add(AppConstants.RECORD_STATUS_FILTERS);
        styleDropDownMenu(mMenu);
        mMenu.setDefaultMenuTitle(AppConstants.RECORD_SORT_FIELDS);
        mMenu.setmMenuCount(menuItems.size());
        mMenu.setmMenuItems(menuItems);
        ListView listView = initPullToRefresh(mPullToRefreshListView);
        mPullToRefreshListView.setOnRefreshListener(this);
        adapter = new FundRecordAdapter(this, funds);
        listView.setAdapter(adapter);
        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View view, int position, int column) {
                // position indexes the code array for the column. Column 0 sets flag, 1 sets type,
                // and any other column sets status.
                if (column == 0) {
                    flag = AppConstants.RECENT_TIME_CODES[position];
                }
                else if (column == 1) {
                    type = AppConstants.TRANSACTION_TYPE_CODES[position];
                }
                else {
                    status = AppConstants.ORDER_STATUS_CODES[position];
                }
                // Changing any filter restarts from the first page and replaces the list.
                startPage = 0;
                endPage = 1;
                loadFunds(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setupViews() {
        setBarTitle("资金记录");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (isLoggedIn()) {
                // Back from login the list starts again at the first page.
                startPage = 0;
                endPage = 1;
                loadFunds(false);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        startPage = 0;
        endPage = 1;
        loadFunds(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, a window of 0..1 becomes 1..2 before the appending load.
        startPage += 1;
        endPage += 1;
        loadFunds(true);
    }
}
