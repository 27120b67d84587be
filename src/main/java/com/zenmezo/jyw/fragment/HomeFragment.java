/*
 * Shows the home screen: one featured project's figures and a rotating banner pager, both fetched
 * from the server and reloaded by pull-to-refresh. onCreateView binds the views, prepares the
 * pager and refresh labels, then starts the project and banner requests. The project reply fills
 * the text views, enables or greys the invest button and stores projectId, which investment()
 * passes to the project details screen. The banner reply refreshes the banner list and rebuilds
 * the pager pages, whose click listener opens a banner's link in a web page screen. On each resume
 * a retry panel is shown or hidden according to network availability.
 */
package com.zenmezo.jyw.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Banner;
import com.zenmezo.jyw.bean.TextFields;
import com.zenmezo.jyw.request.BaseBody;
import com.zenmezo.jyw.response.GetbannersResp;
import com.zenmezo.jyw.response.SmartResp;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.ProjectDetailsActivity;
import com.zenmezo.jyw.utils.BaseFragment;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.ImageHelper;
import com.zenmezo.jyw.views.lib.CycleViewPager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    /**
     * Kept so initViews can find the included retry panel inside the inflated layout.
     */
    private View rootView;
    /**
     * The bound view fields are filled in onCreateView and set to null by unbind in onDestroy, so
     * they are usable only between the two.
     */
    @Bind(R.id.countmoney)
    TextView countmoney;
    @Bind(R.id.investsunit)
    TextView investsunit;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.annualrate)
    TextView annualrate;
    @Bind(R.id.period)
    TextView period;
    @Bind(R.id.totalamount)
    TextView totalamount;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.investRatio)
    TextView investRatio;
    @Bind(R.id.repayname)
    TextView repayname;
    @Bind(R.id.rate)
    TextView rate;
    @Bind(R.id.tname)
    TextView tname;
    @Bind(R.id.company)
    TextView company;

    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;

    @Bind(R.id.unit)
    TextView unit;
    @Bind(R.id.periodunit)
    TextView periodunit;

    @Bind(R.id.count)
    TextView count;

    @Bind(R.id.unit2)
    TextView unit2;

    //网络出错时，点击重试
    Button retryButton;

    /**
     * Null-checked in the request callbacks because unbind clears it.
     */
    @Bind(R.id.expand_scroll)
    PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * The included panel holding the retry button; shown while no network is available.
     */
    View includeView;
    /**
     * Null until the first successful project reply sets it.
     */
    private String projectId;
    @Bind(R.id.investment)
    Button investment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home, null);
        // Binding must come before initViews, which already uses the scroll view field.
        ButterKnife.bind(this, rootView);
        // initViews creates the banner list, so it has to run before any banner reply arrives and
        // clears it.
        initViews();
        // The progress indicator is dismissed only by the project request's callbacks, on failure
        // and on reply alike.
        showProgress("");
        loadProjectInfo();
        loadBanners();
        return rootView;
    }

    @OnClick(R.id.investment)
    public void investment() {
        Intent intent = new Intent();
        intent.putExtra("id",projectId);
        intent.setClass(getActivity(), ProjectDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * The pager is a child fragment found by id in initViews.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Pager pages: the banner images plus one copy at each end.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * One entry per banner, or a single placeholder entry when there are no banners.
     */
    private List<TextFields> imageItems = new ArrayList<TextFields>();
    /**
     * Created in initViews and replaced only when a reply brings a non-empty list.
     */
    private List<Banner> banners;

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the network on every resume, so the retry panel reflects the current state
        // when the user returns.
        updateNetworkState();
    }

    private void loadBanners() {
        BaseBody baseBody = new BaseBody(getActivity());
        // A failed request is ignored, leaving the pager as it was.
        helper.getBanners(baseBody, new HttpCallbacks.ResponseCallback<GetbannersResp>() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(GetbannersResp getbannersResp) {
                // A reply after onDestroy finds no activity to build the pages in, so it is dropped.
                if (!isAdded()) {
                    return;
                }
                // An error code of 0 means success; an empty or missing list keeps the previous
                // banners, and an error shows its message and also keeps them.
                if (getbannersResp.getErrorcode() == 0) {
                    if (getbannersResp.getBanners() != null && getbannersResp.getBanners().size() > 0) {
                        // These clears also happen again at the start of setupCycleBanners.
                        banners.clear();
                        imageItems.clear();
                        imageViews.clear();
                        banners.addAll(getbannersResp.getBanners());
                    }
                } else {
                    showToast(getbannersResp.getErrormsg());
                }
                // The pages are rebuilt in every branch, so a first reply with no banners still
                // shows the placeholder page.
                setupCycleBanners();
            }
        });
    }
    /**
     * 轮播图点击事件
     */
    private CycleViewPager.OnPageClickListener pageClickListener = new CycleViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(TextFields imageInfo, int position, View view) {
            // The link is opened only in cycle mode, which setupCycleBanners always turns on, and
            // only for a real banner: the placeholder page shown without banners has none.
            if (cycleViewPager.isCycle() && position <= banners.size()) {
                // Subtracting one skips the leading wrap-around page, so position 1 maps to
                // banners[0].
                Banner banner = banners.get(position - 1);
                // A null link or one of ten characters or fewer is ignored; otherwise the link
                // opens with the banner's binfo as the title.
                if (banner.getLink() != null && banner.getLink().length() > 10) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoadHtmlActivity.class);
                    intent.putExtra("title", banner.getBinfo());
                    intent.putExtra("url", banner.getLink());
                    startActivity(intent);
                }
            }
        }
    };
    /**
     * Builds the page lists from banners: with banners A, B, C the items are [A, B, C] and the
     * views are [C, A, B, C, A], so positions 1 to 3 are the real banners that the click listener
     * maps back with position - 1. With no banners, one placeholder item with an empty URL gives
     * three identical views. applySettings is called last, after looping, wheel and interval are
     * set.
     */
    private void setupCycleBanners() {
        imageItems.clear();
        imageViews.clear();
        for (int i = 0; i < banners.size(); i++) {
            TextFields info = new TextFields();
            info.setUrl(banners.get(i).getUrl());
            // Only a display label built from the index; the click listener never reads it.
            info.setContent("图片-->" + i);
            imageItems.add(info);
        }
        if (imageItems.size() == 0) {
            TextFields info = new TextFields();
            info.setUrl("");
            info.setContent("图片-->");
            imageItems.add(info);
        }
        // Index of the last item, copied to the front.
        int position = imageItems.size() - 1;
        imageViews.add(ImageHelper.getImageView(getActivity(), imageItems.get(position).getUrl()));
        for (int i = 0; i < imageItems.size(); i++) {
            imageViews.add(ImageHelper.getImageView(getActivity(), imageItems.get(i).getUrl()));
        }
        // The matching copy of the first item goes at the end.
        imageViews.add(ImageHelper.getImageView(getActivity(), imageItems.get(0).getUrl()));
        // 在加载数据前设置是否循环
        cycleViewPager.setCycle(true);
        cycleViewPager.prepareData();
        cycleViewPager.setData(imageViews, imageItems, pageClickListener);
        //设置轮播
        cycleViewPager.setWheel(true);
        //设置轮播间隔时间
        cycleViewPager.setTime(5000);
        cycleViewPager.applySettings();
    }

    private void loadProjectInfo() {
        BaseBody baseBody = new BaseBody(getActivity());
        // A failed request ends the refresh and dismisses progress without changing the shown
        // values or showing a message.
        helper.getSmart(baseBody, new HttpCallbacks.ResponseCallback<SmartResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (mPullRefreshScrollView != null) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
                dismissProgress();
            }

            @Override
            public void onResponse(SmartResp smartResp) {
                // A reply after onDestroy finds the views unbound and no resources, so it is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                if (smartResp.getErrorcode() == 0) {
                    // The button is enabled only when the alias is exactly "立即投资"; any other alias
                    // greys it out and disables it, and the alias becomes the button text in both
                    // cases.
                    if(!smartResp.getAlias().equals("立即投资")){
                        Drawable drawable= getResources().getDrawable(R.drawable.gray_btn_bg);
                        investment.setBackgroundDrawable(drawable);
                        investment.setEnabled(false);
                    }else{
                        Drawable drawable= getResources().getDrawable(R.drawable.btn_bg);
                        investment.setBackgroundDrawable(drawable);
                        investment.setEnabled(true);
                    }
                    // Stored for investment(), which passes it to the project details screen.
                    projectId = smartResp.getId();
                    // The number and its unit label are both derived from the same raw amount, so
                    // they stay consistent.
                    countmoney.setText(CommonUtils.formatAmount(smartResp.getCountmoney()));
                    company.setText(CommonUtils.getAmountUnit(smartResp.getCountmoney()));
                    investsunit.setText(smartResp.getInvestsunit());
                    name.setText(smartResp.getName());
                    tname.setText(smartResp.getTname());
                    annualrate.setText("最高年化" + CommonUtils.parseIntValue(smartResp.getAnnualrate()) + "%");
                    period.setText(smartResp.getPeriod());
                    totalamount.setText(CommonUtils.formatAmountFixed(smartResp.getTotalamount()));
                    unit.setText(CommonUtils.getAmountUnit(smartResp.getTotalamount()));
                    repayname.setText(smartResp.getRepayname());
                    rate.setText(smartResp.getRate());
                    count.setText(CommonUtils.formatCompactNumber(smartResp.getCount()));
                    unit2.setText(CommonUtils.getPeopleUnit(smartResp.getCount()));
                    periodunit.setText(CommonUtils.getPeriodUnit(smartResp.getPeriodunit()));
                    investment.setText(smartResp.getAlias());
                    // Only type "30" shows the ratio row: with investRatio "45" the text becomes
                    // "45%" and the bar is set to 45. Other types hide the row and reset the bar
                    // to 0 so an earlier value does not remain.
                    if (!smartResp.getType().equals("30")) {
                        linearLayout.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        investRatio.setText(smartResp.getInvestRatio() + "%");
                        progressBar.setProgress(CommonUtils.parseIntValue(smartResp.getInvestRatio()));
                    }
                } else {
                    showToast(smartResp.getErrormsg());
                }
                // The refresh ends on both success and failure.
                if (mPullRefreshScrollView != null) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
                dismissProgress();
            }
        });

    }

    /**
     * Must run after binding; it sets up the pager reference, the banner list, the retry button
     * and the pull-to-refresh listener and labels.
     */
    private void initViews() {
        cycleViewPager = (CycleViewPager) getChildFragmentManager()
                .findFragmentById(R.id.viewpager_content);
        // Must exist before either the banner reply or setupCycleBanners uses it.
        banners = new ArrayList<>();
        includeView = rootView.findViewById(R.id.include);
        retryButton = (Button) includeView.findViewById(R.id.retry);
        mPullRefreshScrollView.setOnRefreshListener(this);
        mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the bound fields are null, which is why the request callbacks check isAdded
        // and null before touching views.
        ButterKnife.unbind(this);
    }

    //加载失败时，监听网络再次加载
    private void updateNetworkState() {
        // networkConnected is overwritten on every call with the current network availability.
        networkConnected = CommonUtils.isNetworkAvailable(getActivity());
        // The panel is visible exactly when no network is available.
        if (!networkConnected) {
            includeView.setVisibility(View.VISIBLE);
        } else {
            includeView.setVisibility(View.GONE);
        }

        // Set again on every resume, replacing the earlier listener.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked again when the button is clicked: if it is available,
                // both data sets are reloaded and the panel is hidden; otherwise the panel stays
                // visible.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    loadProjectInfo();
                    loadBanners();
                    includeView.setVisibility(View.GONE);
                } else {
                    includeView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadProjectInfo();
        loadBanners();
    }
}
