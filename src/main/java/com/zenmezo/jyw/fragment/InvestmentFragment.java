/*
 * Shows a paged list of projects that can be filtered by term and rate from a two-column drop-down
 * menu. Pulling down reloads the list, and pulling up appends the next page. loadProjects is the
 * one network path: every trigger first sets the shared startPage/endPage window and the term/rate
 * fields, then calls it, and the reply either replaces or extends the projects list that the
 * adapter draws from. An error view with a retry button appears on resume when there is no
 * network, and tapping a row opens the project's detail screen.
 */
package com.zenmezo.jyw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Project;
import com.zenmezo.jyw.fragment.adapter.ProjectAdapter;
import com.zenmezo.jyw.request.ProjectListBody;
import com.zenmezo.jyw.response.ProjectListResp;
import com.zenmezo.jyw.ui.ProjectDetailsActivity;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseFragment;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.views.dropdownmenu.DropDownMenu;
import com.zenmezo.jyw.views.dropdownmenu.OnMenuSelectedListener;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class InvestmentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.dropDownMenu)
    DropDownMenu mMenu;
    @Bind(R.id.expand_list)
    PullToRefreshListView mPullToRefreshListView;

    private List<Project> projects;
    private ProjectAdapter adapter;
    /**
     * startPage and endPage always move together and stay one apart. Each reset returns them to 0
     * and 1, and each pull-up or rollback shifts both by one.
     */
    private int startPage = 0;
    private int endPage = 1;
    private int count = 10;
    /**
     * Both start null and are set only by the drop-down menu. Every request sends them as they
     * stand.
     */
    private String term,rate;
    private View rootView;
    private View errorView;
    private Button retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_investment, null);
        // Binding must come before initViews, which uses mMenu and mPullToRefreshListView.
        ButterKnife.bind(this, rootView);
        initViews();
        // Both callbacks of loadProjects dismiss this progress indicator.
        showProgress("");
        loadProjects(false);
        return rootView;
    }

    /**
     * With loadMore false the reply replaces the list; with true it is appended. The caller must
     * set the page window before calling.
     */
    public void loadProjects(final boolean loadMore) {
        ProjectListBody plBody = new ProjectListBody(getActivity());
        plBody.setStartpage(startPage);
        plBody.setEndpage(endPage);
        plBody.setCount(count);
        plBody.setTerm(term);
        plBody.setRate(rate);
        helper.getProjectList(plBody, new HttpCallbacks.ResponseCallback<ProjectListResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (loadMore) {
                    startPage--;
                    endPage--;
                }
                completeRefresh();
                dismissProgress();
            }

            @Override
            public void onResponse(ProjectListResp projectListResp) {
                if (projectListResp.getErrorcode() == 0) {
                    if (!loadMore) {
                        // The list is cleared only after a successful reply, so a failed refresh
                        // leaves the old rows on screen.
                        projects.clear();
                    }
                    // An empty page on a pull-up only shows a toast and leaves the window
                    // advanced. On a refresh it leaves the list empty.
                    if (projectListResp.getProjects() == null || projectListResp.getProjects().size() <= 0) {
                        if (loadMore) {
                            showToast("没有更多数据了");
                        }
                    } else {
                        projects.addAll(projectListResp.getProjects());
                    }
                    // The adapter wraps this same projects list, so a notify is enough to redraw.
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero errorcode is handled like onFailure: a pull-up steps the window
                    // back, and the server's message is shown.
                    if (loadMore) {
                        startPage--;
                        endPage--;
                    }
                    showToast(projectListResp.getErrormsg());
                }
                // Every reply, good or bad, stops the pull animation and the progress indicator.
                completeRefresh();
                dismissProgress();
            }
        });

    }

    /**
     * Called from onResume. The error view follows the current network state, and the retry button
     * resets paging and reloads only once the network is back.
     */
    private void updateNetworkState(){
        networkConnected = CommonUtils.isNetworkAvailable(getActivity());
        if (!networkConnected) {
            errorView.setVisibility(View.VISIBLE);
        }else{
            errorView.setVisibility(View.GONE);
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    startPage = 0;
                    endPage = 1;
                    loadProjects(false);
                    errorView.setVisibility(View.GONE);
                }else{
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {
        projects = new ArrayList<Project>();
        // The error view is the included layout, and the retry button lives inside it.
        errorView =  rootView.findViewById(R.id.include);
        retryButton = (Button) errorView.findViewById(R.id.retry);
        styleDropDownMenu(mMenu);
        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View view, int position, int column) {
                // Column 0 is the period menu and any other column the rate menu. The selected
                // position indexes the matching AppConstants value array in the same order as the
                // filter labels added below.
                if(column==0) {
                    term = AppConstants.PERIOD_VALUES[position];
                }else{
                    rate = AppConstants.RATE_VALUES[position];
                }
                // A new filter restarts paging from 0/1 and replaces the list.
                startPage = 0;
                endPage = 1;
                loadProjects(false);
            }
        });
        List<String[]> menuList = new ArrayList<>();
        menuList.add(AppConstants.INVEST_PERIOD_FILTERS);
        menuList.add(AppConstants.RATE_FILTERS);
        mMenu.setDefaultMenuTitle(AppConstants.PRODUCT_SORT_TYPES);
        // The menu has as many columns as filter arrays, here two.
        mMenu.setmMenuCount(menuList.size());
        mMenu.setmMenuItems(menuList);

        ListView mListView = initPullToRefresh(mPullToRefreshListView);
        mPullToRefreshListView.setOnRefreshListener(this);
        // The adapter shares the projects list, so loadProjects changes what it shows.
        adapter = new ProjectAdapter(getActivity(), projects);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header takes position 0
                Project project = projects.get(position - 1);
                Intent intent = new Intent();
                // Only the project's id is handed to the detail screen, under the extra "id".
                intent.putExtra("id", project.getId());
                intent.setClass(getActivity(), ProjectDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNetworkState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Ending the refresh here and in onStop stops a pull animation from outliving the screen.
        completeRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        completeRefresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        startPage = 0;
        endPage = 1;
        loadProjects(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The window advances before loading; a failed or rejected reply steps it back. For
        // example, at 2/3 a pull-up asks for 3/4, and a failure returns it to 2/3.
        startPage++;
        endPage++;
        loadProjects(true);
    }

}
