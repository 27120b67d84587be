/*
 * Hosts the four main tabs as fragments in one container, switching on the radio group's checked
 * id. Each fragment is created once in initTabs, added to R.id.main_content the first time its tab
 * is picked, and afterwards only shown or hidden. The account tab needs a logged-in user;
 * otherwise the login screen opens and the check moves back to the tab recorded in currentTab.
 * Creation also starts a version check. The back key must be pressed twice within 500 ms to exit.
 */
package com.zenmezo.jyw.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.fragment.AccountFragment;
import com.zenmezo.jyw.fragment.HomeFragment;
import com.zenmezo.jyw.fragment.InvestmentFragment;
import com.zenmezo.jyw.fragment.MoreFragment;
import com.zenmezo.jyw.request.BaseBody;
import com.zenmezo.jyw.response.UpdateversionResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.UpdateDialog;
import com.squareup.okhttp.Request;

public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate, so it points at the most recently created MainActivity; cleared when that
     * one is destroyed.
     */
    public static MainActivity instance = null;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;
    @Bind(R.id.tab_menu) RadioGroup mRadioGroup;
    @Bind(R.id.rb_Account) RadioButton account;
    @Bind(R.id.rb_Home) RadioButton home;
    @Bind(R.id.rb_Investment) RadioButton investment;
    @Bind(R.id.rb_More) RadioButton more;

    /**
     * 0 before any tab is shown, then 1 home, 2 investment, 3 more. The account tab never stores a
     * value, so this keeps the last non-account tab.
     */
    private int currentTab = 0;
    private HomeFragment homeFragment;
    private InvestmentFragment investmentFragment;
    private AccountFragment accountFragment;
    private MoreFragment moreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        initActionBar(this);

        // Set after binding and tab setup's prerequisites, so other code reaching through instance
        // finds the views already bound.
        instance = this;
        initTabs();
    }

    /**
     * The fragments must exist before switchTab, which calls isAdded on all four. The first
     * switchTab applies the layout's default check before the listener exists. If nothing is
     * checked the id is -1, and the default branch shows no fragment.
     */
    public void initTabs() {
        homeFragment = new HomeFragment();
        investmentFragment = new InvestmentFragment();
        accountFragment = new AccountFragment();
        moreFragment = new MoreFragment();
        switchTab(mRadioGroup.getCheckedRadioButtonId());
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
        checkUpdate();
    }

    public void switchTab(int checkedId) {
        switch (checkedId) {
            case R.id.rb_Home:
                currentTab = 1;
                showHeaderViews();
                titleTextView.setText("示例财富");
                // A fragment is added only on first selection; after that each tab switch is one
                // show and three hides, each committed as its own transaction.
                if (!homeFragment.isAdded()) getSupportFragmentManager().beginTransaction().add(R.id.main_content, homeFragment).commit();
                getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(investmentFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(accountFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(moreFragment).commit();
                break;
            case R.id.rb_Investment:
                currentTab = 2;
                hideHeaderViews();
                titleTextView.setText("理财");
                if (!investmentFragment.isAdded()) getSupportFragmentManager().beginTransaction().add(R.id.main_content, investmentFragment).commit();
                getSupportFragmentManager().beginTransaction().show(investmentFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(accountFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(moreFragment).commit();
                break;
            case R.id.rb_Account:
                // Logged out: the login screen opens and the previous tab is re-checked. For
                // example, with currentTab 1, home.setChecked(true) fires onCheckedChanged with
                // rb_Home, which runs this method again for the home tab.
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                    checkRadioButton(currentTab);
                } else {
                    // currentTab is not updated here, so a later failed account check returns to
                    // the last other tab.
                    hideHeaderViews();
                    titleTextView.setText("我的账户");
                    if (!accountFragment.isAdded()) getSupportFragmentManager().beginTransaction().add(R.id.main_content, accountFragment).commit();
                    getSupportFragmentManager().beginTransaction().show(accountFragment).commit();
                    getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                    getSupportFragmentManager().beginTransaction().hide(investmentFragment).commit();
                    getSupportFragmentManager().beginTransaction().hide(moreFragment).commit();
                }
                break;
            case R.id.rb_More:
                currentTab = 3;
                hideHeaderViews();
                titleTextView.setText("更多");
                if (!moreFragment.isAdded()) getSupportFragmentManager().beginTransaction().add(R.id.main_content, moreFragment).commit();
                getSupportFragmentManager().beginTransaction().show(moreFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(investmentFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(accountFragment).commit();
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        // Network failures are ignored. An update dialog is built only for errorcode 0, and the
        // reply is passed to showUpdate.
        helper.updateVersion(new BaseBody(this), new HttpCallbacks.ResponseCallback<UpdateversionResp>() {
            @Override
            public void onFailure(Request request, Exception e) {}

            @Override
            public void onResponse(UpdateversionResp response) {
                if (response.getErrorcode() == 0) {
                    UpdateDialog dialog = new UpdateDialog(MainActivity.this, response);
                    dialog.showUpdate(response);
                }
            }
        });
    }

    /**
     * Any tab value other than 1, 2 or 3, such as the initial 0, checks nothing and only clears
     * the account button.
     */
    public void checkRadioButton(int tab) {
        if (tab == 1) home.setChecked(true);
        else if (tab == 2) investment.setChecked(true);
        else if (tab == 3) more.setChecked(true);
        // This explicit uncheck also covers the tab 0 case, where no other button was checked to
        // displace the account button.
        account.setChecked(false);
    }

    /**
     * Only the home tab shows the header extras; the other three tabs call this to hide them.
     */
    public void hideHeaderViews() {
        imageView.setVisibility(View.GONE);
        barImageView.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    /**
     * The invite button's label, background and click listener are set again each time the home
     * tab is shown.
     */
    public void showHeaderViews() {
        imageView.setVisibility(View.VISIBLE);
        barImageView.setVisibility(View.VISIBLE);
        leftTextView.setText("邀请好友");
        leftLayout.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.VISIBLE);

        Drawable drawable = getResources().getDrawable(R.drawable.bkcolor);
        leftTextView.setBackgroundDrawable(drawable);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the invite screen; others go through goToLogin.
                if (isLoggedIn()) openActivity(InviteFriendsActivity.class);
                else goToLogin();
            }
        });
    }

    @Override
    public void setupViews() {
        setBarTitle("示例财富");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 500毫秒内再次按返回键则退出
            long now = System.currentTimeMillis();
            // For example, a first press at 10000 ms is more than 500 past 0, so it shows the
            // toast and stores 10000. A second press at 10300 is 300 later and exits. A press at
            // 10800 instead would show the toast again.
            if (now - lastBackPressTime > 500) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
                return true;
            } else {
                // System.exit ends the process, so nothing after this line runs.
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The static field is cleared only if it still points here, so a newer MainActivity
        // created before this one's destroy keeps its reference.
        if (instance == this) instance = null;
    }
}
