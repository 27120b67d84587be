/*
 * Lists the investment records for the item whose id arrives in the "id" intent extra, 20 records
 * per page, in a pull-to-refresh list. Each load sends the startPage/endPage window and the id. A
 * pull-down resets the window to 0..1 and replaces the list, while a pull-up moves the window
 * forward by one and appends.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.InvestmentRecordAdapter;
import com.zenmezo.jyw.bean.Record;
import com.zenmezo.jyw.request.InvestrecordsBody;
import com.zenmezo.jyw.response.InvestrecordsResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class InvestmentRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.expand_list)
    PullToRefreshListView mPullToRefreshListView;

    private ListView listView;
    private InvestmentRecordAdapter adapter;
    private List<Record> records;
    private String investmentId;

    private String investmentName;
    private int startPage = 0;
    private int endPage = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_record);
        Intent intent = getIntent();
        investmentId = intent.getStringExtra("id");
        investmentName = intent.getStringExtra("name");
        ButterKnife.bind(this);
        initActionBar(this);
        initListView();
        showProgress("");
        loadRecords(false);
    }

    /**
     * With loadMore false the returned page replaces the records; with true it is appended.
     */
    private void loadRecords(final boolean loadMore) {
        InvestrecordsBody body = new InvestrecordsBody(this);
        body.setCount(pageSize);
        body.setEndpage(endPage);
        body.setStartpage(startPage);
        body.setId(investmentId);
        helper.getInvestRecords(body, new HttpCallbacks.ResponseCallback<InvestrecordsResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Only the refresh animation and the progress dialog end here; startPage and
                // endPage keep the values the pull set.
                completeRefresh();
                dismissProgress();
            }

            @Override
            public void onResponse(InvestrecordsResp response) {
                if (response.getErrorcode() == 0) {
                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the rows already shown.
                    if (!loadMore) records.clear();
                    if (response.getRecords() != null && response.getRecords().size() > 0) {
                        records.addAll(response.getRecords());
                    } else if (loadMore) {
                        showToast("没有更多数据了");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero errorcode shows the server message and leaves the list unchanged.
                    showToast(response.getErrormsg());
                }
                completeRefresh();
                dismissProgress();
            }
        });
    }

    /**
     * records is created before the adapter and is the same list the adapter is given, so
     * loadRecords only mutates it and calls notifyDataSetChanged.
     */
    private void initListView() {
        records = new ArrayList<>();
        mPullToRefreshListView.setOnRefreshListener(this);
        listView = initPullToRefresh(mPullToRefreshListView);
        adapter = new InvestmentRecordAdapter(records, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void setupViews() {
        setBarTitle("投资记录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always returns to the first page window, 0..1.
        startPage = 0;
        endPage = 1;
        loadRecords(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, a window of 0..1 becomes 1..2 before the appending load.
        startPage += 1;
        endPage += 1;
        loadRecords(true);
    }
}
