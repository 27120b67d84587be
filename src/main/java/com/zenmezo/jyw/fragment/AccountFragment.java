/*
 * Shows the user's account page: a pull-to-refresh list whose header holds the balance figures,
 * nickname, avatar and recharge and withdraw buttons, with six menu entries below it that open
 * other screens. loadAccountInfo fetches the figures, stores the returned tokens and then passes
 * the shared canOpenNum count to showOpenRedDialogs, which pops up the envelope dialog. Opening
 * envelopes goes through openRedEnvelope; a successful reply shows the result dialog. That
 * dialog's dismiss listener either reopens the envelope dialog while envelopes remain or reloads
 * the account. Clicks and menu taps need a stored token, and without one LoginActivity opens
 * instead.
 */
package com.zenmezo.jyw.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.AccountAdapter;
import com.zenmezo.jyw.bean.AccountBean;
import com.zenmezo.jyw.request.GetinfoBody;
import com.zenmezo.jyw.request.OpenRedBody;
import com.zenmezo.jyw.response.GetinfoResp;
import com.zenmezo.jyw.response.OpenRedResp;
import com.zenmezo.jyw.ui.BankCardActivity;
import com.zenmezo.jyw.ui.ChangeHeadActivity;
import com.zenmezo.jyw.ui.FundRecordActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MyInvestmentActivity;
import com.zenmezo.jyw.ui.MyPaymentActivity;
import com.zenmezo.jyw.ui.MyRedEnvelopeActivity;
import com.zenmezo.jyw.ui.RechargeActivity;
import com.zenmezo.jyw.ui.SecurityActivity;
import com.zenmezo.jyw.ui.WithdrawalsActivity;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseFragment;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.PrefsStore;
import com.zenmezo.jyw.views.AnimatedDialog;
import com.zenmezo.jyw.views.Effectstype;
import com.zenmezo.jyw.views.RiseNumberTextView;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * canOpenNum and suppressNextDismiss are the state that the network callbacks and the dialog
 * listeners share.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    @Bind(R.id.expand_list)
    PullToRefreshListView mPullToRefreshListView;

    private View rootView;
    private View includeView;
    private View headerView;
    private Button retryButton;
    private LinearLayout redButtonsLayout;

    private TextView nicknameText;
    private Button rechargeButton, withdrawalsButton;
    private SimpleDraweeView avatarView;

    RiseNumberTextView availableBalanceText, collectedAmountText,
            incomeText, freeAmountText;
    /**
     * Balance string from the last successful load; it is null until then and is passed to
     * RechargeActivity unchanged.
     */
    private String availableBalance;
    private List<AccountBean> accountBeans;
    private TextView shareButton, moneyText, redNumText;
    /**
     * Envelopes left to open. Each successful load sets it, a single open lowers it by one and
     * open-all sets it to zero; the count decides which buttons the envelope dialog shows.
     */
    private int canOpenNum = 0;
    private Button allOpenButton, firstRemoveButton, immediatelyOpenButton;
    private View redDialogView, openRedDialogView;
    AnimatedDialog redEnvelopeDialog, openRedDialog;
    UMImage shareImage = null;
    ListView listView;
    /**
     * Set by the share click so that the next dismiss of the result dialog skips reopening the
     * envelope dialog; the dismiss listener clears it again.
     */
    private boolean suppressNextDismiss = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_account, null);
        // Inflated without a parent; initViews attaches it as a list header.
        headerView = inflater.inflate(R.layout.account_header, null);
        ButterKnife.bind(this, rootView);
        // The icon is wrapped once here and reused as the image for every share.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        shareImage = new UMImage(getActivity(), bmp);
        initViews();
        // Only the loadAccountInfo callbacks call dismissProgress; onCreateView itself starts no
        // request.
        showProgress("");

        return rootView;
    }

    /**
     * Requests the account data for the current user id. Both callbacks stop the pull-to-refresh
     * animation and hide the progress indicator.
     */
    private void loadAccountInfo() {
        GetinfoBody getinfoBody = new GetinfoBody(getActivity());
        getinfoBody.setUserid(currentUser.getUserid());

        helper.getInfo(getinfoBody, new HttpCallbacks.ResponseCallback<GetinfoResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // This field becomes null after the unbind in onDestroy, hence the check.
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
                dismissProgress();
            }

            @Override
            public void onResponse(GetinfoResp response) {
                // A reply after onDestroy has no activity to save the tokens with or to show in, so
                // it is dropped.
                if (!isAdded()) {
                    return;
                }
                // Error code 0 refreshes the figures, 1105 opens LoginActivity and any other code
                // shows the server's message; in the last two cases canOpenNum keeps its earlier
                // value.
                if (response.getErrorcode() == 0) {
                    availableBalance = response.getAvailabalance();
                    // Float.parseFloat throws on null or non-numeric text, so every amount field
                    // in a code-0 reply must hold a number.
                    availableBalanceText.setNumber(Float.parseFloat(response.getAvailabalance()));
                    collectedAmountText.setNumber(Float.parseFloat(response.getCollamount()));
                    incomeText.setNumber(Float.parseFloat(response.getAccincome()));
                    freeAmountText.setNumber(Float.parseFloat(response.getFreeamount()));
                    canOpenNum = response.getCanOpenNum();
                    // Falls back to the mobile number only when the nickname is null; an empty
                    // nickname is still shown.
                    if (response.getNichname() != null) {
                        nicknameText.setText(response.getNichname());
                    } else {
                        nicknameText.setText(response.getMobileno());
                    }
                    // Saving the user lets onResume pick up the new photo for the avatar.
                    currentUser.setPhoto(response.getPhoto());
                    currentUser.setIspaypwd(response.getIspaypwd());
                    userStore.saveUser(currentUser);
                } else if (response.getErrorcode() == 1105) {
                    openActivity(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // Runs for every reply, whatever its error code.
                saveCredentials(response.getToken(), response.getReftoken());
                // Call onRefreshComplete when the list has been refreshed.
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
                dismissProgress();
                // Runs after each reply, so every load or pull-to-refresh pops up the envelope
                // dialog again while canOpenNum is at least 1.
                showOpenRedDialogs();
            }
        });
    }

    private void initViews() {
        includeView = rootView.findViewById(R.id.include);
        retryButton = (Button) includeView.findViewById(R.id.retry);

        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.simpleDraweeView);
        availableBalanceText = (RiseNumberTextView) headerView.findViewById(R.id.availabalance);
        collectedAmountText = (RiseNumberTextView) headerView.findViewById(R.id.collamount);
        incomeText = (RiseNumberTextView) headerView.findViewById(R.id.accincome);
        freeAmountText = (RiseNumberTextView) headerView.findViewById(R.id.freeamount);
        nicknameText = (TextView) headerView.findViewById(R.id.mobileno);
        rechargeButton = (Button) headerView.findViewById(R.id.recharge);
        withdrawalsButton = (Button) headerView.findViewById(R.id.withdrawals);

        withdrawalsButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        // The order of these six entries must match the positions in the item-click switch below.
        accountBeans = new ArrayList<>();
        accountBeans.clear();
        accountBeans.add(new AccountBean(R.mipmap.investment, "我的投资"));
        accountBeans.add(new AccountBean(R.mipmap.fund_record, "资金记录"));
        accountBeans.add(new AccountBean(R.mipmap.security, "账户安全"));
        accountBeans.add(new AccountBean(R.mipmap.bankcard, "我的银行卡"));
        accountBeans.add(new AccountBean(R.mipmap.coupon, "我的红包"));
        accountBeans.add(new AccountBean(R.mipmap.payment, "回款计划"));


        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        listView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Older platform versions require addHeaderView before setAdapter, so keep this order.
        listView.addHeaderView(headerView);
        listView.setAdapter(new AccountAdapter(getActivity(), accountBeans));
        avatarView.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a stored token, any tap opens LoginActivity.
                if (!PrefsStore.getToken(getActivity()).equals("")) {

                    // Positions count the header rows ahead of the entries, so the first entry
                    // arrives as 2 and the sixth as 7; any other position does nothing.
                    switch (position) {
                        case 2:
                            openActivity(MyInvestmentActivity.class);
                            break;
                        case 3:
                            openActivity(FundRecordActivity.class);
                            break;
                        case 4:
                            openActivity(SecurityActivity.class);
                            break;
                        case 5:
                            openActivity(BankCardActivity.class);
                            break;
                        case 6:
                            openActivity(MyRedEnvelopeActivity.class);
                            break;
                        case 7:
                            openActivity(MyPaymentActivity.class);
                            break;
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        // showOpenRedDialogs reads the dialog views set up here, so this must run before any load
        // reply.
        initDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks the network again on every resume and shows or hides the error view.
        refreshErrorView();

        // Uses the photo saved by the last successful load, or the default avatar when there is
        // none.
        if (currentUser.getPhoto() != null) {
            avatarView.setImageURI(CommonUtils.parseUri(CommonUtils.getImagePath(currentUser.getPhoto(), getActivity())));
        } else {
            avatarView.setImageURI(CommonUtils.resourceUri(R.mipmap.avatar_default));
        }
    }

    private void refreshErrorView() {
        networkConnected = CommonUtils.isNetworkAvailable(getActivity());
        if (!networkConnected) {
            includeView.setVisibility(View.VISIBLE);
        } else {
            includeView.setVisibility(View.GONE);
        }

        // The listener is replaced on each resume. Retry loads only if the network is up at that
        // moment; otherwise the error view stays.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    loadAccountInfo();
                    includeView.setVisibility(View.GONE);
                } else {
                    includeView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds two dialogs. redEnvelopeDialog shows the count and offers open-all and open-one, or a
     * single open-now button. openRedDialog shows the amount and a share button. The dismiss
     * listener set here links the two.
     */
    public void initDialogs() {

        redEnvelopeDialog = null;
        openRedDialog = null;

        redDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.red_dialog, null);
        openRedDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.open_red_dialog, null);
        redEnvelopeDialog = new AnimatedDialog(getActivity(), R.style.dialog_untran);
        redEnvelopeDialog.withTitle(null);
        redEnvelopeDialog.withMessage(null);
        redEnvelopeDialog.withDuration(0);
        redEnvelopeDialog.setCustomView(redDialogView, redDialogView.getContext());
        redEnvelopeDialog.withEffect(Effectstype.Newspager);

        openRedDialog = new AnimatedDialog(getActivity(), R.style.dialog_untran);
        openRedDialog.withTitle(null);
        openRedDialog.withMessage(null);
        openRedDialog.withDuration(0);
        openRedDialog.setCustomView(openRedDialogView, openRedDialogView.getContext());
        openRedDialog.withEffect(Effectstype.Newspager);

        // Example: canOpenNum 3, the user picks open-one, and the reply drops the count to 2.
        // Dismissing the result dialog then reshows the envelope dialog with the two-button
        // layout. After open-all the count is 0, and dismissing reloads the account.
        openRedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!suppressNextDismiss && canOpenNum > 0) {
                    redNumText.setText("" + canOpenNum);
                    redEnvelopeDialog.show();
                    if (canOpenNum == 1) {
                        redButtonsLayout.setVisibility(View.GONE);
                        immediatelyOpenButton.setVisibility(View.VISIBLE);
                    } else if (canOpenNum > 1) {
                        redButtonsLayout.setVisibility(View.VISIBLE);
                        immediatelyOpenButton.setVisibility(View.GONE);
                    }
                } else {
                    // The flag is cleared here so only one dismiss is skipped; the share path
                    // reloads the account instead of reopening the envelope dialog.
                    suppressNextDismiss = false;
                    loadAccountInfo();
                }
            }
        });

        // These lookups come after the listener is registered, but the listener only reads them
        // when it fires later.
        redButtonsLayout = (LinearLayout) redDialogView.findViewById(R.id.linearLayout);
        allOpenButton = (Button) redDialogView.findViewById(R.id.allOpen);
        firstRemoveButton = (Button) redDialogView.findViewById(R.id.firstRemove);
        immediatelyOpenButton = (Button) redDialogView.findViewById(R.id.immediatelyOpen);
        redNumText = (TextView) redDialogView.findViewById(R.id.redNum);
        shareButton = (TextView) openRedDialogView.findViewById(R.id.share);
        moneyText = (TextView) openRedDialogView.findViewById(R.id.money);

        firstRemoveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        allOpenButton.setOnClickListener(this);
        immediatelyOpenButton.setOnClickListener(this);
    }

    /**
     * A count of 1 shows only the open-now button and a count above 1 shows the two-button layout;
     * 0 or less shows no dialog, though the count text is still set.
     */
    private void showOpenRedDialogs() {
        if (canOpenNum == 1) {
            redButtonsLayout.setVisibility(View.GONE);
            immediatelyOpenButton.setVisibility(View.VISIBLE);
            redEnvelopeDialog.show();
        } else if (canOpenNum > 1) {
            redButtonsLayout.setVisibility(View.VISIBLE);
            immediatelyOpenButton.setVisibility(View.GONE);
            redEnvelopeDialog.show();
        }
        redNumText.setText("" + canOpenNum);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again while logged in.
        if (!hidden && isLoggedIn()) {
            loadAccountInfo();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click on the header or dialog buttons needs a stored token.
        if (!PrefsStore.getToken(getActivity()).equals("")) {
            switch (view.getId()) {
                case R.id.simpleDraweeView:
                    openActivity(ChangeHeadActivity.class);
                    break;
                case R.id.recharge:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RechargeActivity.class);
                    intent.putExtra("availabalance", availableBalance);
                    // REQUEST_CODE lets onActivityResult reload the balances when the recharge
                    // screen returns.
                    startActivityForResult(intent, AppConstants.REQUEST_CODE);
                    break;
                case R.id.withdrawals:
                    openActivity(WithdrawalsActivity.class);
                    break;
                case R.id.share:
                    // Set before dismiss so the dismiss listener sees it when it runs.
                    suppressNextDismiss = true;
                    openRedDialog.dismiss();
                    new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText("来自示例理财分享")
                            .withMedia(shareImage)
                            .withTargetUrl("http://www.baidu.com")
                            .withTitle("示例理财")
                            .setCallback(shareListener).open();
                    break;
                case R.id.allOpen:
                    // The flag strings "all", "one" and "immediately" are sent in the request, and
                    // the reply handling branches on the same strings.
                    openRedEnvelope("all");
                    break;
                case R.id.firstRemove:
                    openRedEnvelope("one");
                    break;
                case R.id.immediatelyOpen:
                    openRedEnvelope("immediately");
                    break;
            }
        } else {
            openActivity(LoginActivity.class);
        }
    }


    /**
     * These callbacks only show a toast for the outcome. They depend on onActivityResult passing
     * results on to the share API.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }


        /**
         * 分享错误的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends the user id and the flag. On success it updates canOpenNum, replaces the envelope
     * dialog with the result dialog and shows the amount.
     */
    public void openRedEnvelope(final String flag) {
        final OpenRedBody openRedBody = new OpenRedBody(getActivity());
        openRedBody.setUserid(currentUser.getUserid());
        openRedBody.setFlag(flag);
        helper.openRed(openRedBody, new HttpCallbacks.ResponseCallback<OpenRedResp>() {

            @Override
            public void onFailure(Request request, Exception e) {
                // On failure canOpenNum and the dialogs stay as they were; the error dialog
                // appears only while the activity is alive.
                if (isActivityAlive()) CommonUtils.showNetworkErrorDialog(getActivity());
            }

            @Override
            public void onResponse(OpenRedResp response) {
                // Dropped after onDestroy, as in loadAccountInfo.
                if (!isAdded()) {
                    return;
                }
                if (response.getErrorcode() == 0) {
                    if (flag.equals("one")) {
                        // Only the local count changes; the next load replaces it with the
                        // server's value.
                        canOpenNum--;

                        redEnvelopeDialog.dismiss();
                        openRedDialog.show();
                        if (canOpenNum > 0) {
                            shareButton.setVisibility(View.INVISIBLE);
                        } else {
                            shareButton.setVisibility(View.INVISIBLE);
                        }
                    } else if (flag.equals("all")) {
                        // Zero makes the result dialog's dismiss reload the account instead of
                        // reopening the envelope dialog.
                        canOpenNum = 0;
                        redEnvelopeDialog.dismiss();
                        openRedDialog.show();
                        shareButton.setVisibility(View.VISIBLE);
                    } else if (flag.equals("immediately")) {
                        // This button shows only when canOpenNum is 1, so the count drops to 0 and
                        // dismissing reloads the account.
                        canOpenNum--;
                        redEnvelopeDialog.dismiss();
                        openRedDialog.show();
                        shareButton.setVisibility(View.VISIBLE);
                    }
                    // Sets the amount in the result dialog, which is already showing.
                    moneyText.setText(response.getMoney());
                } else if (response.getErrorcode() == 1105) {
                    openActivity(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // Tokens are stored for every reply, including error codes.
                saveCredentials(response.getToken(), response.getReftoken());
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share API can call shareListener once the share platform's
        // screen closes.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Only the recharge request code triggers a reload.
        if (requestCode == AppConstants.REQUEST_CODE && isLoggedIn()) {
            loadAccountInfo();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // loadAccountInfo stops the refresh animation in both of its callbacks.
        loadAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets mPullToRefreshListView to null, which the later network callbacks check
        // for.
        ButterKnife.unbind(this);
    }
}
