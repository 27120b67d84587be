/*
 * Shows the repayment schedule for one item whose id arrives as the "id" extra. onCreate binds the
 * list view, gives a RepaymentAdapter the repayments list, and then requests the status. The reply
 * callback clears and refills that same list object in place, then tells the adapter to redraw.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.RepaymentAdapter;
import com.zenmezo.jyw.bean.Repaystatus;
import com.zenmezo.jyw.request.GetrepaystatusBody;
import com.zenmezo.jyw.response.GetrepaystatusResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class RepaymentActivity extends BaseActivity {
    @Bind(R.id.listView)    ListView mListView;
    private List<Repaystatus> repayments;
    private RepaymentAdapter adapter;

    private String repaymentId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment);
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is missing, and the value is sent as the
        // request id unchanged.
        repaymentId = intent.getStringExtra("id");
        ButterKnife.bind(this);
        initActionBar(this);
        // The list and adapter must exist before loadRepayments, because its callback fills them.
        setupList();
        loadRepayments();
    }

    private void loadRepayments(){
        showProgress("");
        GetrepaystatusBody body = new GetrepaystatusBody(this);
        body.setId(repaymentId);
        helper.getRepayStatus(body, new HttpCallbacks.ResponseCallback<GetrepaystatusResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed call only hides the progress; no message is shown and the list keeps
                // what it had.
                dismissProgress();
            }

            @Override
            public void onResponse(GetrepaystatusResp response) {
                if(response.getErrorcode() == 0){
                    // A null or empty list in the reply leaves the old rows in place, so on the
                    // first load the list stays empty.
                    if(response.getRepayments()!=null && response.getRepayments().size()>0){
                        repayments.clear();
                        repayments.addAll(response.getRepayments());
                    }
                }else{
                    showToast(response.getErrormsg());
                }
                // Runs after a success and after an error code alike, so the adapter refreshes
                // after every reply.
                adapter.notifyDataSetChanged();
                dismissProgress();
            }
        });
    }
    /*设置listview*/
    private void setupList(){
        repayments = new ArrayList<>();
        adapter = new RepaymentAdapter(this,repayments);
        mListView.setAdapter(adapter);
    }

    @Override
    public void setupViews() {
        setBarTitle("\u8fd8\u6b3e\u8ba1\u5212");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
