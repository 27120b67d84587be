/*
 * Checks the account tab of MainActivity against the server. It covers the balances and the mobile
 * after investing, opening red packets one by one and all at once, and sharing from the money
 * dialog. It also covers pull to refresh after a recharge, the screen each header button and row
 * starts, and the return to login on a bad token. Each test builds its user with newUser, opens
 * the tab with accountTab and waits on dialogs with shown, since packet dialogs appear only after
 * the server replies.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.request.WeiXinShareBody;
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
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTabTest extends AppTestBase {
    @Test
    public void balancesThenOneEnvelopeThenAllThenShare() throws Exception {
        String mobile = newUser(4);
        MainActivity main = accountTab();
        View root = main.getWindow().getDecorView();
        Dialog red = shown(R.id.redNum);
        // One second of looper time lets the balance replies fill the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // newUser(4) recharges 4000 and invests 3000, so 4000 − 3000 = 1000.00 stays available and
        // 3000.00 shows as collected.
        assertEquals("1000.00", text(root, R.id.availabalance));
        assertEquals("3000.00", text(root, R.id.collamount));
        assertEquals("0.00", text(root, R.id.accincome));
        assertEquals("998.00", text(root, R.id.freeamount));
        assertEquals(mobile, text(root, R.id.mobileno));
        // These are the three packets from the investment. With more than one left, the
        // immediate-open button is hidden.
        assertEquals("3", text(red.getWindow().getDecorView(), R.id.redNum));
        assertEquals(View.GONE, red.findViewById(R.id.immediatelyOpen).getVisibility());
        // Opening one packet shows the money dialog, whose share button stays invisible while
        // packets remain.
        red.findViewById(R.id.firstRemove).performClick();
        Dialog open = shown(R.id.money);
        assertEquals(View.INVISIBLE, open.findViewById(R.id.share).getVisibility());
        assertTrue(text(open.getWindow().getDecorView(), R.id.money).matches("\\d+\\.\\d\\d"));
        open.cancel();
        // Cancelling the money dialog brings the packet dialog back, with a count one lower.
        waitFor(() -> red.isShowing());
        assertEquals("2", text(red.getWindow().getDecorView(), R.id.redNum));
        assertEquals(View.VISIBLE, red.findViewById(R.id.linearLayout).getVisibility());
        // Opening the rest leaves the money dialog alone on screen. Item 4 of the share chooser is
        // the one whose toast names WEIXIN_CIRCLE.
        red.findViewById(R.id.allOpen).performClick();
        waitFor(() -> open.isShowing() && !red.isShowing());
        open.findViewById(R.id.share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        waitForToast("WEIXIN_CIRCLE 分享成功啦");
        idle();
        // After the share succeeds, both dialogs have closed.
        assertFalse(red.isShowing() || open.isShowing());
    }

    @Test
    public void lastEnvelopeOpensImmediatelyAndPullRefreshes() throws Exception {
        // This user has a pay password and no money. The share call made before the tab opens
        // leaves exactly one packet, as the count shows.
        newUser(2);
        call(c -> api().share(new WeiXinShareBody(RuntimeEnvironment.getApplication()), c));
        MainActivity main = accountTab();
        Dialog red = shown(R.id.redNum);
        assertEquals("1", text(red.getWindow().getDecorView(), R.id.redNum));
        // With one packet left, the open-all row is gone and immediatelyOpen opens it; that money
        // dialog does offer sharing.
        assertEquals(View.GONE, red.findViewById(R.id.linearLayout).getVisibility());
        red.findViewById(R.id.immediatelyOpen).performClick();
        Dialog open = shown(R.id.money);
        assertEquals(View.VISIBLE, open.findViewById(R.id.share).getVisibility());
        open.cancel();
        // The recharge happens on the server only, so the tab shows the new balance only after a
        // refresh.
        recharge("500");
        idle();
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.expand_list);
        long t = SystemClock.uptimeMillis();
        // Actions 0, 1 and 2 are DOWN, UP and MOVE. The finger presses at y 100, moves to 130, 140
        // and 1100 and is released at 1100, dragging the list down 1000 px so it starts
        // refreshing.
        int[] ys = {100, 130, 140, 1100, 1100};
        for (int i = 0; i < 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? 0 : i == 4 ? 1 : 2, 10, ys[i], 0));
        }
        View root = main.getWindow().getDecorView();
        assertTrue(list.isRefreshing());
        waitFor(() -> {
            // Advancing the looper 200 ms per round lets the refresh animation finish as well as
            // the reply arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !list.isRefreshing() && "500.00".equals(text(root, R.id.availabalance));
        });
        assertFalse(red.isShowing() || open.isShowing());
        main.findViewById(R.id.recharge).performClick();
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals("500.00", recharge.getStringExtra("availabalance"));
        recharge("300");
        // The tab reloads on the OK result from the recharge screen, so the 300 added on the
        // server shows as 800.00.
        shadowOf(main).receiveResult(recharge, Activity.RESULT_OK, null);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "800.00".equals(text(root, R.id.availabalance));
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headerButtonsAndRowsOpenTheirScreens() throws Exception {
        String mobile = newUser(0);
        MainActivity main = accountTab();
        waitForText(main.getWindow().getDecorView(), R.id.mobileno, mobile);
        // The avatar tap happens only once the default avatar has been decoded into Fresco's
        // memory cache.
        waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(CommonUtils.resourceUri(R.mipmap.avatar_default)));
        main.findViewById(R.id.simpleDraweeView).performClick();
        assertEquals(ChangeHeadActivity.class.getName(), nextActivity(main));
        main.findViewById(R.id.recharge).performClick();
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The balance handed to the recharge screen is the one displayed: 0.00 for a user with no
        // steps.
        assertEquals("0.00", recharge.getStringExtra("availabalance"));
        main.findViewById(R.id.withdrawals).performClick();
        assertEquals(WithdrawalsActivity.class.getName(), nextActivity(main));
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.expand_list)).getRefreshableView();
        Class<?>[] screens = {MyInvestmentActivity.class, FundRecordActivity.class, SecurityActivity.class,
                BankCardActivity.class, MyRedEnvelopeActivity.class, MyPaymentActivity.class};
        for (int i = 0; i < 6; i++) {
            // Rows are taken from list position 2, so positions 2 to 7 open the six screens in
            // order.
            rows.performItemClick(null, i + 2, i);
            assertEquals(screens[i].getName(), nextActivity(main));
        }
    }

    @Test
    public void expiredTokenSendsToLogin() throws Exception {
        login(RICH_USER, PASSWORD);
        // The saved token is replaced, so the tab's requests are refused and it starts
        // LoginActivity. nextActivity returns null until then, so waitFor keeps polling.
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        final MainActivity main = accountTab();
        waitFor(() -> LoginActivity.class.getName().equals(nextActivity(main)));
    }

    private static MainActivity accountTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_Account).performClick();
        // Idling runs the tab switch and the requests it queues before the test inspects the
        // screen.
        idle();
        return main;
    }

    /** Waits until the latest dialog shows and holds the view id. */
    private static Dialog shown(int id) throws Exception {
        // The latest dialog must both show and hold the id, which tells the packet dialog (redNum)
        // from the money dialog (money).
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }
}
