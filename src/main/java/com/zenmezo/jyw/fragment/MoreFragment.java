/*
 * Builds the "more" tab: a list under a header view with four fixed entries and a login/logout
 * row. Row taps go through a position switch: invite friends (login required), a customer-service
 * call dialog, and help and about pages loaded from app assets in LoadHtmlActivity. The
 * login/logout row works through click(), which the adapter receives as its callback. Logging out
 * posts to the server, then clears stored settings and the user store and restarts at
 * SplashActivity. The row label and the network error view are refreshed on resume and whenever
 * the fragment is shown again.
 */
package com.zenmezo.jyw.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.FlaggedItem;
import com.zenmezo.jyw.fragment.adapter.MoreAdapter;
import com.zenmezo.jyw.request.LogoutBody;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.ui.InviteFriendsActivity;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.SplashActivity;
import com.zenmezo.jyw.utils.BaseFragment;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class MoreFragment extends BaseFragment implements MoreAdapter.ClickCallback {

    @Bind(R.id.listView)
    ListView mListView;
    private View rootView,headerView;
    private List<FlaggedItem> menuItems;
    private MoreAdapter adapter;
    /**
     * One intent serves both help and about. Each case sets both extras, so no value is left over
     * from the other page.
     */
    Intent webIntent;
    private Button retryButton;
    private View errorView;
    MaterialDialog dialog;
    /**
     * Kept so its label can switch between login and logout when the login state changes.
     */
    FlaggedItem logoutItem = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_more, null);
        headerView = inflater.inflate(R.layout.more_header, null);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        webIntent = new Intent();
        webIntent.setClass(getActivity(), LoadHtmlActivity.class);
        errorView =  rootView.findViewById(R.id.include);
        retryButton = (Button) errorView.findViewById(R.id.retry);
        menuItems = new ArrayList<FlaggedItem>();
        menuItems.add(new FlaggedItem(R.mipmap.invite_friends, "邀请好友", true, false, false));
        menuItems.add(new FlaggedItem(R.mipmap.customer_service, "客服电话", false, false, false));
        menuItems.add(new FlaggedItem(R.mipmap.help, "帮助中心", true, false, false));
        menuItems.add(new FlaggedItem(R.mipmap.about_us, "关于我们", false, false, false));
        // The label reflects the login state at creation; onResume and onHiddenChanged refresh it.
        logoutItem = new FlaggedItem(0, isLoggedIn()?"退出":"登录", true, true, false);
        menuItems.add(logoutItem);
        adapter = new MoreAdapter(getActivity(), menuItems,this);
        // The header is added before setAdapter, as ListView required on older Android versions.
        // It shifts every item's position up by one.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                switch (position) {
                    // Positions 1–4 map to the first four menu items. Position 5, the login row,
                    // has no case here; its action is in click().
                    case 1:
                        if (isLoggedIn()) {
                            openActivity(InviteFriendsActivity.class);
                        }else{
                            goToLogin();
                        }
                        break;
                    case 2:
                        showServiceDialog();
                        break;
                    case 3:
                        webIntent.putExtra("url", "file:///android_asset/help.html");
                        webIntent.putExtra("title", "帮助中心");
                        startActivity(webIntent);
                        break;
                    case 4:
                        webIntent.putExtra("url", "file:///android_asset/aboutus.html");
                        webIntent.putExtra("title", "关于我们");
                        startActivity(webIntent);
                        break;
                }
            }
        });
    }

    /**
     * Confirming places the call at once if CALL_PHONE is granted. Otherwise it asks for the
     * permission, and the call happens in onRequestPermissionsResult. The dialog closes either
     * way.
     */
    public void showServiceDialog() {
        dialog = new MaterialDialog(getActivity())
                .setMessage("拨打客服电话:400-000-0000")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Requesting from the fragment routes the answer to this fragment's
                            // onRequestPermissionsResult.
                            requestPermissions( new String[] {Manifest.permission.CALL_PHONE}, 100);
                        }else{
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read. The one request this fragment makes asks for CALL_PHONE
        // alone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
            startActivity(intent);
        }
    }

    /**
     * A show or hide transaction does not call onResume, so the same refresh runs here when the
     * fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            updateNetworkState();
            if(logoutItem!=null){
                logoutItem.setLabel(isLoggedIn()?"退出":"登录");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNetworkState();
        if(logoutItem!=null){
            logoutItem.setLabel(isLoggedIn()?"退出":"登录");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the investment list, retry here only rechecks the network and toggles the error view;
     * it reloads nothing.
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
                updateNetworkState();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * A logged-in user first confirms in a dialog; anyone else goes straight to login.
     */
    @Override
    public void click(View view) {
        if(isLoggedIn()) {
            dialog = new MaterialDialog(getActivity())
                    .setMessage("确定退出登录吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Login is checked again because the state may change while the dialog
                            // is open.
                            if(isLoggedIn()) {
                                logout();
                            }
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }else{
            goToLogin();
        }
    }

    private void logout() {
        showProgress("");
        LogoutBody logBody = new LogoutBody(getActivity());
        logBody.setUserid(currentUser.getUserid());
        helper.logout(logBody, new HttpCallbacks.ResponseCallback<BaseResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
                // The error dialog is shown only while the host activity is still alive.
                if (isActivityAlive()) CommonUtils.showNetworkErrorDialog(getActivity());
            }

            @Override
            public void onResponse(BaseResp baseResp) {
                // A reply after onDestroy has no activity left to clear or finish, so it is dropped.
                if (!isAdded()) {
                    return;
                }
                dismissProgress();
                if (baseResp.getErrorcode() == 0) {
                    // The whole "config" preferences file is cleared synchronously with commit,
                    // then the user store. After that the app restarts at SplashActivity and this
                    // activity is finished.
                    getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
                    userStore.clear();
                    openActivity(SplashActivity.class);
                    getActivity().finish();
                }else if(baseResp.getErrorcode()==1105){
                    goToLogin();
                }else {
                    showToast(baseResp.getErrormsg());
                }
                // This runs after every branch, storing whatever token and reftoken the reply
                // carries.
                saveCredentials(baseResp.getToken(), baseResp.getReftoken());
            }
        });
    }
}
