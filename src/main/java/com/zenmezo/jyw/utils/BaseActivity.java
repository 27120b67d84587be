/*
 * Base class for the app's FragmentActivity screens. On creation it gets the shared ApiService and
 * a UserRepository and loads the last stored user. On every resume it reloads that user and checks
 * connectivity. Subclasses get helpers for: pull-to-refresh list setup paired with
 * completeRefresh; a custom action bar that calls setupViews once its views are bound; a single
 * progress dialog that replaces any earlier one; and login checks backed by PrefsStore tokens.
 */
package com.zenmezo.jyw.utils;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.response.UserReq;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.views.ACProgressLite.ProgressDialog;
import com.zenmezo.jyw.views.OptionPicker.OnOptionSelectListener;
import com.zenmezo.jyw.views.OptionPicker.OptionPickerBuilder;
import com.zenmezo.jyw.views.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Called from initActionBar only after the custom bar's views are looked up, so
	 * implementations may use titleTextView and the other bar fields. It is not called at all if
	 * getActionBar returns null.
	 */
	public abstract void setupViews();
	protected ApiService helper;
	protected UserRepository userStore;
	/**
	 * Reloaded in onResume, so a login or logout done on another screen shows up when the user
	 * returns here.
	 */
	protected UserReq currentUser;	//当前已登录用户
    protected ActionBar actionBar;

    //以下组件根据需要在初始化ActionBar时使用
    protected LinearLayout leftLayout;
    protected TextView leftTextView;
    protected TextView rightTextView;
    protected TextView titleTextView;
    protected ImageView barImageView;
    protected ImageView imageView;
    /**
     * Holds at most one dialog, because showProgress dismisses the previous one before assigning a
     * new one.
     */
    ProgressDialog progressDialog;
	/**
	 * Set by initPullToRefresh. completeRefresh does nothing until then.
	 */
	PullToRefreshListView pullListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = ApiService.getInstance(this);
		userStore = new UserRepository(this);
		currentUser = userStore.getLastUser();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back to the screen while offline
        // shows the error dialog again.
        checkNetwork();
        if (userStore != null) {
        	currentUser = userStore.getLastUser();
        }
	}

	private void checkNetwork() {
		//网络中断提示
		if (!CommonUtils.isNetworkAvailable(this)) {
			CommonUtils.showNetworkErrorDialog(this);
		}
	}

    //下拉刷新
    protected ListView initPullToRefresh(PullToRefreshListView refreshfableView){
        pullListView = refreshfableView;
        if (null != pullListView) {
            // BOTH enables pulling from the top and from the bottom. The proxy calls below take
            // (start, end) flags: (false, true) labels the bottom load-more footer and (true,
            // false) labels the top refresh header.
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            // 设置上拉刷新文本
            pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
            pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
            // 设置下拉刷新文本
            pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
            pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
            // Returns the inner ListView for attaching adapters. A null argument makes this method
            // return null and leaves pullListView null.
            return pullListView.getRefreshableView();
        }
        return null;
    }

    //隐藏刷新
    protected void completeRefresh(){
        if (pullListView!=null){
            // Must be called after each load ends, whether it succeeded or failed, or the header
            // or footer stays in its refreshing state.
            pullListView.onRefreshComplete();
        }
    }

    //筛选栏样式
    public void styleDropDownMenu(DropDownMenu dropDownMenu) {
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

    //自定义ActionBar
    public void initActionBar(Context context){
        // Uses the framework action bar, which is null when the theme has none. In that case no
        // bar views are bound and setupViews is skipped.
        actionBar=this.getActionBar();

        if (actionBar!=null){
            actionBar.setDisplayShowHomeEnabled(false);//默认LOGO不显示
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so its size comes from the MATCH_PARENT params passed to
            // setCustomView below.
            View actionBarLayout = inflater.inflate(R.layout.actionbar_layout, null);

            //以下组件根据需要在每个actionBar上自己定义
            leftLayout=(LinearLayout)actionBarLayout.findViewById(R.id.ll_barLeft);
            leftTextView=(TextView)actionBarLayout.findViewById(R.id.tv_barLeft);
            rightTextView=(TextView)actionBarLayout.findViewById(R.id.tv_barRight);
            titleTextView=(TextView)actionBarLayout.findViewById(R.id.tv_bartitle);
            barImageView=(ImageView)actionBarLayout.findViewById(R.id.barImage);
            imageView=(ImageView)actionBarLayout.findViewById(R.id.imageView);

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);

            actionBar.setCustomView(actionBarLayout, layout);

            // Makes the left area a back button that finishes this activity. A subclass can
            // replace the listener in setupViews.
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            setupViews();
        }
    }
    public void setBarTitle(String title){
        if (!TextUtils.isEmpty(title)){
            // A null or empty title keeps whatever text is already shown. Requires initActionBar
            // to have bound titleTextView first.
            titleTextView.setText(title);
        }
    }

	protected void replaceFragment(int id, Fragment target) {
		// commit schedules the swap asynchronously rather than applying it at once.
		getSupportFragmentManager().beginTransaction().replace(id, target).commit();
	}

	protected void openActivity(Class<?> pClass){
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		startActivity(intent);
	}

	protected void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showProgress(String content) {
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!isActivityAlive()) return;

		// Calling showProgress twice replaces the first dialog instead of stacking a second one
		// over it.
		dismissProgress();
        progressDialog = new ProgressDialog.ProgressDialogBuilder(BaseActivity.this)
                .setSize(100).setThemeColor(Color.WHITE)
				.setTextSize(ScreenUtil.getInstance(BaseActivity.this).sp2px(14))
				.setText(content).setTextColor(Color.DKGRAY).build();
        // Touching outside the dialog does not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
	
    public void dismissProgress() {
        // Does nothing when no dialog exists, none is showing, or the activity is finishing.
        if ( progressDialog != null
        		&& isActivityAlive()
        		&& progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isActivityAlive(){
        return this != null && !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Unlike dismissProgress, this runs even while finishing, so the dialog is not left
        // attached to a destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    //选项选择对话框
    public void showSelectDialog() {

            List<String> sort_investPeriod = new ArrayList<String>();
            // The loop bound is inclusive, so it builds six entries, indices 0 through 5. The
            // chosen option is then shown as a toast.
            for (int i = 0; i <= 5; i++) {
                sort_investPeriod.add("aaaaa" + i);
            }

            OptionPickerBuilder builder = new OptionPickerBuilder(BaseActivity.this, new OnOptionSelectListener() {
                @Override
                public void onOptionSelected(String str, int index) {
                    showToast(str);
                }
            })
                    .setOptions(sort_investPeriod)
                    .setTitle("请选择")
                    .setCancelable(true);
            builder.build().show(BaseActivity.this);
    }
	/**
	 * 判断是否已登录
	 */
	public boolean isLoggedIn() {
		// Logged in means PrefsStore holds an access token that is non-null and not empty. The
		// token is read twice.
		return PrefsStore.getToken(this) != null && !PrefsStore.getToken(this).equals("");
	}

	/**
	 * Stores both tokens, although isLoggedIn checks only the access token.
	 */
	public void saveCredentials(String accessToken, String refToken) {
		PrefsStore.setToken(this, accessToken);
		PrefsStore.setRefToken(this, refToken);
	}

	public void goToLogin() {
		openActivity(LoginActivity.class);
	}

	protected void openActivityForResult(Class<?> pClass) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		// Every screen opened this way returns under the same AppConstants.REQUEST_CODE, so
		// onActivityResult cannot tell them apart by code alone.
		startActivityForResult(intent, AppConstants.REQUEST_CODE);
	}

}
