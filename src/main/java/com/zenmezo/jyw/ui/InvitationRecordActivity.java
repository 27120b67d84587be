/*
 * Shows the signed-in user's invitation records in a pull-to-refresh list, fetched page by page
 * from the inviters service. Pull-down resets the page window to 0..1 and replaces the list.
 * Pull-up shifts the window by one and appends to the list. The same list object is handed to the
 * adapter, and each response changes it in place before notifying the adapter. Error code 1105
 * opens the login screen for a result, and onActivityResult reloads the first page once the user
 * is logged in.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.InvitationRecordAdapter;
import com.zenmezo.jyw.bean.InvitationRecord;
import com.zenmezo.jyw.request.GetinvitersBody;
import com.zenmezo.jyw.response.GetinvitersResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class InvitationRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshListView pullToRefreshListView;
    /**
     * startPage and endPage move together and stay one apart on every path: they are reset to 0
     * and 1, shifted up on pull-up, and shifted back down when that pull-up fails.
     */
    private int startPage = 0;
    private int endPage = 1;
    /**
     * Number of records asked for per page, sent as percount.
     */
    private int pageSize = 10;
    private ListView listView;
    /**
     * Created once in initListView and passed to the adapter; loadRecords clears or extends this
     * same object rather than replacing it.
     */
    private List<InvitationRecord> records;
    private InvitationRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_record);
        initActionBar(this);
        // initListView must run before loadRecords, because the response callback writes into
        // records and adapter.
        initListView();
        showProgress("");
        loadRecords(false);
    }

    /**
     * loadMore is true only for pull-up. It chooses append versus replace, the "no more data"
     * toast, and whether the page window is rolled back. Example: after two pull-ups the window is
     * 2..3; if the third request (3..4) fails, it returns to 2..3.
     */
    private void loadRecords(final boolean loadMore) {
        GetinvitersBody body = new GetinvitersBody(this);
        body.setPercount(pageSize);
        body.setUserid(currentUser.getUserid());
        body.setStartpage(startPage);
        body.setEndpage(endPage);
        body.setMobile(currentUser.getMobileno());
        helper.getInviters(body, new HttpCallbacks.ResponseCallback<GetinvitersResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (loadMore) {
                    startPage--;
                    endPage--;
                }
                dismissProgress();
                completeRefresh();
            }

            @Override
            public void onResponse(GetinvitersResp getinvitersResp) {
                if (getinvitersResp.getErrorcode() == 0) {
                    // Clearing happens only after a successful response, so a failed pull-down
                    // keeps the old rows on screen.
                    if(!loadMore){
                        records.clear();
                    }
                    // A null or empty page on pull-up is not rolled back, so each further pull-up
                    // asks for a page beyond it.
                    if(getinvitersResp.getRecords() != null && getinvitersResp.getRecords().size() >0){
                        records.addAll(getinvitersResp.getRecords());
                    }else{
                        if(loadMore){
                            showToast("没有更多数据了");
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if(getinvitersResp.getErrorcode() == 1105){
                    // The reload after login happens in onActivityResult.
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(getinvitersResp.getErrormsg());
                }
                // Any non-zero error code on a pull-up, including 1105, undoes the increment made
                // in onPullUpToRefresh.
                if (loadMore && getinvitersResp.getErrorcode() != 0) {
                    startPage--;
                    endPage--;
                }
                // Tokens are stored for every parsed response, whatever its error code.
                saveCredentials(getinvitersResp.getToken(), getinvitersResp.getReftoken());
                dismissProgress();
                // completeRefresh is called on both the success and failure paths.
                completeRefresh();
            }
        });
    }

    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.expand_list);
        // The ListView returned by initPullToRefresh is the one that receives the adapter.
        listView = initPullToRefresh(pullToRefreshListView);
        pullToRefreshListView.setOnRefreshListener(this);
        records = new ArrayList<InvitationRecord>();
        adapter = new InvitationRecordAdapter(records,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setBarTitle("邀请记录");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from the first page window and replaces the list.
        startPage = 0;
        endPage = 1;
        loadRecords(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The window moves before the request so that loadRecords sends the next page; a failure
        // moves it back.
        startPage++;
        endPage++;
        loadRecords(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 10000, reloads the first page only if the user is now logged in.
        if (requestCode == AppConstants.REQUEST_CODE) {
            // If the user leaves login without signing in, nothing is reloaded and the list stays
            // as it was.
            if (isLoggedIn()) {
                startPage = 0;
                endPage = 1;
                loadRecords(false);
            }
        }
    }
}
