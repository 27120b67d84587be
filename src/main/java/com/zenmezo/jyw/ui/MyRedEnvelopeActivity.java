/*
 * Lists the signed-in user's red envelopes in a paged pull-to-refresh list, with four summary
 * counts above it and a bar button that opens a local instructions page. onCreate shows progress
 * and loads the first page. A pull-down resets paging to the first page and a pull-up advances it,
 * both through loadBonuses. The summary counts are written only when the response is for startPage
 * 0. A pull-up whose request fails or returns a nonzero errorcode steps the page counters back,
 * and errorcode 1105 opens the login screen.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.RedEnvelopeAdapter;
import com.zenmezo.jyw.bean.Bonus;
import com.zenmezo.jyw.request.GetmybonusBody;
import com.zenmezo.jyw.response.GetmybonusResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyRedEnvelopeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @Bind(R.id.expand_list)
    PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.allRedNum)
    TextView allRedNum;
    @Bind(R.id.usedRedNum)
    TextView usedRedNum;
    @Bind(R.id.avaRedNum)
    TextView avaRedNum;
    @Bind(R.id.expireRedNum)
    TextView expireRedNum;

    /**
     * The first page is 0 to 1; each pull-up moves both up by one, and a failed pull-up moves them
     * back.
     */
    private int startPage=0;
    private int endPage=1;
    private int pageSize=10;
    private RedEnvelopeAdapter bonusAdapter;
    private List<Bonus> bonuses;
    private ListView bonusListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_envelope);
        initActionBar(this);
        ButterKnife.bind(this);
        setupList();
        // loadBonuses shows no progress itself, so the spinner appears for this first load and for
        // no pull gesture.
        showProgress("");
        loadBonuses(false);
    }


    private void setupList() {
        // rightTextView comes from BaseActivity; here it opens LoadHtmlActivity on a bundled asset
        // page under the instructions title.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("红包说明");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(MyRedEnvelopeActivity.this,LoadHtmlActivity.class);
                intent.putExtra("url", "file:///android_asset/redinstructions.html");
                intent.putExtra("title", "红包说明");
                startActivity(intent);
            }
        });
        bonuses=new ArrayList<>();
        bonusListView=initPullToRefresh(mPullToRefreshListView);
        mPullToRefreshListView.setOnRefreshListener(this);
        bonusAdapter=new RedEnvelopeAdapter(this,bonuses);
        bonusListView.setAdapter(bonusAdapter);
    }

    private void loadBonuses(final boolean loadMore) {
        GetmybonusBody bonusBody=new GetmybonusBody(this);
        bonusBody.setUserid(currentUser.getUserid());
        bonusBody.setEndpage(endPage);
        bonusBody.setPercount(pageSize);
        bonusBody.setStartpage(startPage);
        helper.getMyBonus(bonusBody, new HttpCallbacks.ResponseCallback<GetmybonusResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // On failure the list and counts stay as they are, and a failed pull-up gives its
                // page back, so the next pull-up asks for it again.
                if (loadMore) {
                    startPage--;
                    endPage--;
                }
                completeRefresh();
                dismissProgress();
            }

            @Override
            public void onResponse(GetmybonusResp response) {
                if (response.getErrorcode()==0){
                    // A pull-up always arrives here with startPage at least 1, so it never
                    // overwrites the counts.
                    if (startPage==0){//startpage==0表示加载第一页和下拉刷新，加载第一页时需刷新红包信息
                        allRedNum.setText(response.getAllRedNum());
                        usedRedNum.setText(response.getUsedRedNum());
                        avaRedNum.setText(response.getAvaRedNum());
                        expireRedNum.setText(response.getExpireRedNum());
                    }
                    // A first-page load replaces the list and a pull-up appends to it; an empty
                    // page on a pull-up only shows a no-more-data toast.
                    if (!loadMore)
                        bonuses.clear();
                    if (response.getBonuslist()!=null&&response.getBonuslist().size()>0)
                        bonuses.addAll(response.getBonuslist());
                    else if (loadMore)
                        showToast("没有更多数据了");
                    bonusAdapter.notifyDataSetChanged();
                }else if (response.getErrorcode()==1105){
                    openActivityForResult(LoginActivity.class);
                }else{
                    showToast(response.getErrormsg());
                }
                // Example: a pull-up from 0 and 1 sends 1 and 2. If errorcode is 1105 or any other
                // nonzero value, the counters return to 0 and 1.
                if (loadMore && response.getErrorcode()!=0) {
                    startPage--;
                    endPage--;
                }
                // Tokens from every response are saved, whatever its errorcode.
                saveCredentials(response.getToken(), response.getReftoken());
                completeRefresh();
                dismissProgress();
            }
        });
    }

    @Override
    public void setupViews() {
        setBarTitle("我的红包");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets to the first page, so the response also refreshes the summary counts.
        startPage=0;
        endPage=1;
        loadBonuses(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        startPage++;
        endPage++;
        loadBonuses(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result for AppConstants.REQUEST_CODE, a user who is still logged out closes this
        // screen.
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (isLoggedIn()) {
                // Starts again at the first page, so the list and the summary counts are
                // reloaded.
                startPage=0;
                endPage=1;
                loadBonuses(false);
            } else {
                finish();
            }
        }
    }
}
