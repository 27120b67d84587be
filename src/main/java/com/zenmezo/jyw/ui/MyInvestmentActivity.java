/*
 * Pages through the user's investment records in a pull-to-refresh list, filtered by two dropdown
 * menus for order status and time range. A pull-down or a filter change resets to the first page
 * and replaces the rows; a pull-up moves the page window forward and appends. investList is the
 * list handed to the adapter, so it is only mutated in place and followed by notifyDataSetChanged.
 * Tapping a row opens DetailsAndRepaymentActivity with that record's order id.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.MyInvestmentAdapter;
import com.zenmezo.jyw.bean.Invest;
import com.zenmezo.jyw.request.GetinvestsBody;
import com.zenmezo.jyw.response.GetinvestsResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.views.dropdownmenu.DropDownMenu;
import com.zenmezo.jyw.views.dropdownmenu.OnMenuSelectedListener;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyInvestmentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private List<Invest> investList;
    private PullToRefreshListView pullRefreshList;
    private MyInvestmentAdapter investAdapter;
    private ListView listView;

    private DropDownMenu dropDownMenu;
    /**
     * Both filters are null until a menu item is picked and are sent in the request as they are.
     */
    private String statusFilter, flagFilter;

    /**
     * startPage and endPage move together, one page apart; pageCount is the number of records per
     * page. For example, after two pull-ups the window is 2 to 3.
     */
    private int startPage = 0, endPage = 1, pageCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_investment);
        initActionBar(this);
        initViews();
        showProgress("");
        // The spinner is shown only for the first load; both callbacks dismiss it, and later loads
        // rely on the pull-to-refresh indicator.
        loadInvests(false);
    }

    /**
     * hasMore false replaces the list with the reply; true appends the reply to the current rows.
     */
    private void loadInvests(final boolean hasMore) {
        GetinvestsBody body = new GetinvestsBody(this);
        body.setUserid(currentUser.getUserid());
        body.setStartpage(startPage);
        body.setEndpage(endPage);
        body.setPercount(pageCount);
        body.setFlag(flagFilter);
        body.setStatus(statusFilter);
        helper.getInvests(body, new HttpCallbacks.ResponseCallback<GetinvestsResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                completeRefresh();
                dismissProgress();
            }

            @Override
            public void onResponse(GetinvestsResp response) {
                if (response.getErrorcode() == 0) { //执行完成，无错误
                    // The clear happens only on a successful reply, so a failed refresh keeps the
                    // rows already shown.
                    if (!hasMore) investList.clear();
                    if (response.getRecords() != null && response.getRecords().size() > 0) {
                        investList.addAll(response.getRecords());
                    } else if (hasMore) {
                        showToast("没有更多数据了");
                    }
                    investAdapter.notifyDataSetChanged();
                } else if (response.getErrorcode() == 1105) { //需重新登录
                    goToLogin();
                } else { //其它错误提示
                    showToast(response.getErrormsg());
                }
                saveCredentials(response.getToken(), response.getReftoken()); //保存Token
                // Both the refresh indicator and the spinner are stopped on every path, so neither
                // stays visible after an error or a re-login redirect.
                completeRefresh();
                dismissProgress();
            }
        });
    }

    private void initViews() {
        investList = new ArrayList<Invest>();
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.expand_list);
        // initPullToRefresh returns the inner ListView, and the adapter and the item listener are
        // attached to that view.
        listView = initPullToRefresh(pullRefreshList);
        pullRefreshList.setOnRefreshListener(this);
        investAdapter = new MyInvestmentAdapter(investList, this);
        listView.setAdapter(investAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MyInvestmentActivity.this, DetailsAndRepaymentActivity.class);
                // Row positions are shifted by one from investList indexes, so the first record
                // arrives as position 1 and maps to index 0.
                intent.putExtra("orderid", investList.get(position - 1).getOrderid());
                startActivity(intent);
            }
        });

        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        styleDropDownMenu(dropDownMenu);
        List drowDownMenus = new ArrayList<>();
        drowDownMenus.add(AppConstants.ORDER_STATUS_FILTERS);
        drowDownMenus.add(AppConstants.RECENT_TIME_FILTERS);
        dropDownMenu.setDefaultMenuTitle(AppConstants.RECORD_FILTER_TYPES);
        dropDownMenu.setmMenuCount(drowDownMenus.size());
        dropDownMenu.setmMenuItems(drowDownMenus);
        dropDownMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View view, int position, int id) {
                // Menu id 0 is the status menu; any other id is treated as the time menu. position
                // indexes the matching code array.
                if (id == 0) statusFilter = AppConstants.ORDER_STATUS_CODES[position];
                else flagFilter = AppConstants.RECENT_TIME_CODES[position];
                // A filter change restarts from the first page and replaces the list, so rows from
                // the old filter do not remain.
                startPage = 0; endPage = 1; loadInvests(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setBarTitle("我的投资");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        startPage = 0; endPage = 1; loadInvests(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The window advances before the request, so the reply is appended as the next page.
        startPage++; endPage++; loadInvests(true);
    }
}
