/*
 * Fragment counterpart of BaseActivity. On creation it gets the shared ApiService and a
 * UserRepository for the host activity and loads the last user, then reloads that user on every
 * resume. It offers the same helpers: pull-to-refresh setup, drop-down styling, activity
 * launching, toasts, a single progress dialog, and token-based login checks. All of them go
 * through getActivity(), so they rely on the fragment being attached.
 */
package com.zenmezo.jyw.utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.response.UserReq;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.views.ACProgressLite.ProgressDialog;
import com.zenmezo.jyw.views.dropdownmenu.DropDownMenu;

public abstract class BaseFragment extends Fragment {

	protected UserRepository userStore;
	protected ApiService helper;
	PullToRefreshListView pullListView;
    protected UserReq currentUser;
    /**
     * Starts true, and nothing in this class changes it.
     */
    protected boolean networkConnected = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is usable here because a fragment's onCreate runs after it is attached.
		helper = ApiService.getInstance(getActivity());
		userStore = new UserRepository(getActivity());
        currentUser = userStore.getLastUser();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (userStore != null ) {
			// Picks up a login or logout done on another screen. Unlike BaseActivity, no network
			// check runs on resume.
			currentUser = userStore.getLastUser();
		}
	}


    //下拉刷新
    protected ListView initPullToRefresh(PullToRefreshListView refreshfableView){
        pullListView = refreshfableView;
        if (null != pullListView) {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            // 设置上拉刷新文本
            pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
            pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
            // 设置下拉刷新文本
            pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
            pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
            return pullListView.getRefreshableView();
        }
        return null;
    }

    //隐藏刷新
    protected void completeRefresh(){
        if (pullListView!=null){
            pullListView.onRefreshComplete();
        }
    }

    //筛选栏样式
    public void styleDropDownMenu(DropDownMenu dropDownMenu) {
        // Keeps a reference to the styled menu in a private field.
        this.dropDownMenu=dropDownMenu;
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setmMenuTitleTextSize(15);
        dropDownMenu.setmMenuListTextSize(15);
        dropDownMenu.setShowDivider(false);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
        dropDownMenu.setmMenuListSelectorRes(R.color.white);
        dropDownMenu.setmArrowMarginTitle(20);
        dropDownMenu.setmUpArrow(R.mipmap.drop_down_selected_icon);
        dropDownMenu.setmDownArrow(R.mipmap.drop_down_unselected_icon);
    }
	
	protected void showToast(final String content) {
		Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}
	
	protected void openActivity(Class<?> pClass){
		Intent intent = new Intent();
		intent.setClass(getActivity(), pClass);
		startActivity(intent);
	}

	//跳转页面后获得回调
	protected void openActivityForResult(Class<?> pClass){
		Intent intent = new Intent();
		intent.setClass(getActivity(), pClass);
		// Uses the fragment's own startActivityForResult, so the result arrives in this fragment's
		// onActivityResult with AppConstants.REQUEST_CODE.
		startActivityForResult(intent, AppConstants.REQUEST_CODE);
	}
	
	public void showProgress(String content) {
        // Also returns early when the fragment is detached, since getActivity() is then null and
        // the dialog would have no context.
        if (!isActivityAlive()) return;

		// Replaces any dialog shown earlier, so only one is visible at a time.
		dismissProgress();
        progressDialog = new ProgressDialog.ProgressDialogBuilder(getActivity())
                .setSize(100).setThemeColor(Color.WHITE)
				.setTextSize(ScreenUtil.getInstance(getActivity()).sp2px(14))
				.setText(content).setTextColor(Color.DKGRAY).build();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
	
    public void dismissProgress() {
        if ( progressDialog != null
        		&& isActivityAlive()
        		&& progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isActivityAlive(){
        // True only while the fragment is attached to an activity that is not finishing.
        return this != null && getActivity() != null && !getActivity().isFinishing();
    }
	
	/***
	 * 判断是否已登录
	 */
	public boolean isLoggedIn() {
		// Logged in means a non-null, non-empty access token is stored in PrefsStore for the host
		// activity.
		return PrefsStore.getToken(getActivity()) != null && !PrefsStore.getToken(getActivity()).equals("");
	}
	
	public void saveCredentials(String accessToken, String refToken) {
		PrefsStore.setToken(getActivity(), accessToken);
		PrefsStore.setRefToken(getActivity(), refToken);
	}
	
	public void goToLogin() {
		openActivity(LoginActivity.class);
	}
	
    ProgressDialog progressDialog;
    private DropDownMenu dropDownMenu;

    @Override
    public void onDestroy() {
        // Dismissed on destroy whether or not the host is finishing, so the dialog does not
        // outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
