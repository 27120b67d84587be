package com.zenmezo.jyw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.request.AuthcodeBody;
import com.zenmezo.jyw.request.CertifyBody;
import com.zenmezo.jyw.request.PayBody;
import com.zenmezo.jyw.request.PaypasswordBody;
import com.zenmezo.jyw.request.RechargeBody;
import com.zenmezo.jyw.request.RegisterBody;
import com.zenmezo.jyw.request.WeiXinShareBody;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.ui.BankCardActivity;
import com.zenmezo.jyw.ui.ChangeHeadActivity;
import com.zenmezo.jyw.ui.FundRecordActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.MyInvestmentActivity;
import com.zenmezo.jyw.ui.MyPaymentActivity;
import com.zenmezo.jyw.ui.MyRedEnvelopeActivity;
import com.zenmezo.jyw.ui.RechargeActivity;
import com.zenmezo.jyw.ui.SecurityActivity;
import com.zenmezo.jyw.ui.WithdrawalsActivity;
import com.zenmezo.jyw.utils.ApiService;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTabTest extends AppTestBase {
    private static final Random RND = new Random();

    @Test
    public void balancesThenOneEnvelopeThenAllThenShare() throws Exception {
        String mobile = newUser(4);
        MainActivity main = accountTab();
        View root = main.getWindow().getDecorView();
        Dialog red = shown(R.id.redNum);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1000.00", text(root, R.id.availabalance));
        assertEquals("3000.00", text(root, R.id.collamount));
        assertEquals("0.00", text(root, R.id.accincome));
        assertEquals("998.00", text(root, R.id.freeamount));
        assertEquals(mobile, text(root, R.id.mobileno));
        assertEquals("3", text(red.getWindow().getDecorView(), R.id.redNum));
        assertEquals(View.GONE, red.findViewById(R.id.immediatelyOpen).getVisibility());
        red.findViewById(R.id.firstRemove).performClick();
        Dialog open = shown(R.id.money);
        assertEquals(View.INVISIBLE, open.findViewById(R.id.share).getVisibility());
        assertTrue(text(open.getWindow().getDecorView(), R.id.money).matches("\\d+\\.\\d\\d"));
        open.cancel();
        waitFor(() -> red.isShowing());
        assertEquals("2", text(red.getWindow().getDecorView(), R.id.redNum));
        assertEquals(View.VISIBLE, red.findViewById(R.id.linearLayout).getVisibility());
        red.findViewById(R.id.allOpen).performClick();
        waitFor(() -> open.isShowing() && !red.isShowing());
        open.findViewById(R.id.share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        waitForToast("WEIXIN_CIRCLE 分享成功啦");
        idle();
        assertFalse(red.isShowing() || open.isShowing());
    }

    @Test
    public void lastEnvelopeOpensImmediatelyAndPullRefreshes() throws Exception {
        newUser(2);
        call(c -> api().share(new WeiXinShareBody(RuntimeEnvironment.getApplication()), c));
        MainActivity main = accountTab();
        Dialog red = shown(R.id.redNum);
        assertEquals("1", text(red.getWindow().getDecorView(), R.id.redNum));
        assertEquals(View.GONE, red.findViewById(R.id.linearLayout).getVisibility());
        red.findViewById(R.id.immediatelyOpen).performClick();
        Dialog open = shown(R.id.money);
        assertEquals(View.VISIBLE, open.findViewById(R.id.share).getVisibility());
        open.cancel();
        recharge("500");
        idle();
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.expand_list);
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 130, 140, 1100, 1100};
        for (int i = 0; i < 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? 0 : i == 4 ? 1 : 2, 10, ys[i], 0));
        }
        View root = main.getWindow().getDecorView();
        assertTrue(list.isRefreshing());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !list.isRefreshing() && "500.00".equals(text(root, R.id.availabalance));
        });
        assertFalse(red.isShowing() || open.isShowing());
        main.findViewById(R.id.recharge).performClick();
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals("500.00", recharge.getStringExtra("availabalance"));
        recharge("300");
        shadowOf(main).receiveResult(recharge, Activity.RESULT_OK, null);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "800.00".equals(text(root, R.id.availabalance));
        });
    }

    @Test
    public void headerButtonsAndRowsOpenTheirScreens() throws Exception {
        String mobile = newUser(0);
        MainActivity main = accountTab();
        waitForText(main.getWindow().getDecorView(), R.id.mobileno, mobile);
        main.findViewById(R.id.simpleDraweeView).performClick();
        assertEquals(ChangeHeadActivity.class.getName(), nextActivity(main));
        main.findViewById(R.id.recharge).performClick();
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("0.00", recharge.getStringExtra("availabalance"));
        main.findViewById(R.id.withdrawals).performClick();
        assertEquals(WithdrawalsActivity.class.getName(), nextActivity(main));
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.expand_list)).getRefreshableView();
        Class<?>[] screens = {MyInvestmentActivity.class, FundRecordActivity.class, SecurityActivity.class,
                BankCardActivity.class, MyRedEnvelopeActivity.class, MyPaymentActivity.class};
        for (int i = 0; i < 6; i++) {
            rows.performItemClick(null, i + 2, i);
            assertEquals(screens[i].getName(), nextActivity(main));
        }
    }

    @Test
    public void expiredTokenSendsToLogin() throws Exception {
        login(RICH_USER, PASSWORD);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        final MainActivity main = accountTab();
        waitFor(() -> LoginActivity.class.getName().equals(nextActivity(main)));
    }

    private static MainActivity accountTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_Account).performClick();
        idle();
        return main;
    }

    /** Waits until the latest dialog shows and holds the view id. */
    private static Dialog shown(int id) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ApiService api() {
        return ApiService.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Registers a fresh "137" mobile, logs it in and takes it through steps 1 to level. */
    static String newUser(int level) throws Exception {
        String mobile = "137" + (10000000 + RND.nextInt(90000000));
        AuthcodeBody code = new AuthcodeBody(RuntimeEnvironment.getApplication());
        code.setMobileno(mobile);
        code.setCodeflag("0");
        call(c -> api().getAuthcode(code, c));
        RegisterBody register = new RegisterBody(RuntimeEnvironment.getApplication());
        register.setMobileno(mobile);
        register.setPassword(PASSWORD);
        register.setAuthcode(server.authcode(mobile, "0"));
        call(c -> api().register(register, c));
        login(mobile, PASSWORD);
        for (int i = 1; i <= level; i++) {
            step(i);
        }
        return mobile;
    }

    /**
     * For the logged-in user: 1 certifies, 2 sets the pay password, 3 recharges 4000, 4 invests 3000
     * in P1004 (three red packets to open).
     */
    static void step(int level) throws Exception {
        if (level == 1) {
            CertifyBody certify = new CertifyBody(RuntimeEnvironment.getApplication());
            certify.setUsername("赵六");
            StringBuilder cid = new StringBuilder();
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                int digit = i == 0 ? 1 + RND.nextInt(9) : RND.nextInt(10);
                cid.append(digit);
                sum += digit * new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2}[i];
            }
            certify.setUsercid(cid.append("10X98765432".charAt(sum % 11)).toString());
            call(c -> api().certify(certify, c));
        } else if (level == 2) {
            call(c -> api().payPassword(new PaypasswordBody(RuntimeEnvironment.getApplication()), c));
            confirm();
        } else if (level == 3) {
            recharge("4000");
        } else {
            PayBody pay = new PayBody(RuntimeEnvironment.getApplication());
            pay.setId("P1004");
            pay.setShares(3000);
            call(c -> api().pay(pay, c));
            confirm();
        }
    }

    /** Recharges the logged-in user (pay password set) and has the platform confirm it. */
    static void recharge(String amount) throws Exception {
        RechargeBody recharge = new RechargeBody(RuntimeEnvironment.getApplication());
        recharge.setAmount(amount);
        call(c -> api().recharge(recharge, c));
        confirm();
    }

    /** The payment platform completes the logged-in user's latest pending payment. */
    static void confirm() {
        server.confirmPayment(new UserRepository(RuntimeEnvironment.getApplication()).getLastUser().getUserid());
    }

    /** Sends a setup call through the app's ApiService and waits for a successful reply. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void call(Consumer<HttpCallbacks.ResponseCallback> request) throws Exception {
        final BaseResp[] reply = new BaseResp[1];
        request.accept(new HttpCallbacks.ResponseCallback<BaseResp>() {
            @Override
            public void onFailure(Request r, Exception e) {
            }

            @Override
            public void onResponse(BaseResp response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        assertEquals(reply[0].getErrormsg(), 0, reply[0].getErrorcode());
    }

    /** Waits until the latest AlertDialog shows text. */
    static void waitForAlert(final String text) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text) != null);
    }

    /** Clicks the view showing text in the latest AlertDialog (MaterialDialog shows one). */
    static void tap(String text) {
        View view = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
