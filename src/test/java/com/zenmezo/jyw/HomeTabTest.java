/*
 * Covers the home tab of MainActivity against the test server: the featured project's figures and
 * its invest button, the banner pager and its links, pull to refresh, a start with no banners,
 * replies that arrive after the screen is gone, the offline overlay, and the invite button that
 * needs a login. open() launches the screen and waits until the featured name has loaded, so each
 * test starts from a filled page. network() switches the connection Robolectric reports as active,
 * which the screen reads when it loads and retries.
 */
package com.zenmezo.jyw;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenmezo.jyw.ui.InviteFriendsActivity;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.ProjectDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTestBase {
    private MainActivity main;

    /**
     * Reads a label from the current main screen, so main must already be set.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void open() throws Exception {
        main = launch(MainActivity.class);
        waitForText(main.getWindow().getDecorView(), R.id.name, "车贷宝JY201608001");
    }

    @Test
    public void featuredProjectShowsFiguresAndOpensDetails() throws Exception {
        open();
        assertEquals("稳盈标", text(R.id.tname));
        assertEquals("最高年化9%", text(R.id.annualrate));
        assertEquals("9.60%", text(R.id.rate));
        assertEquals("3", text(R.id.period));
        assertEquals("个月", text(R.id.periodunit));
        // The total of 10.00 万元 is shown in 万 with two decimals.
        assertEquals("10.00", text(R.id.totalamount));
        assertEquals("万元", text(R.id.unit));
        assertEquals("按月付息,到期还本", text(R.id.repayname));
        assertEquals("人", text(R.id.unit2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout).getVisibility());
        String ratio = text(R.id.investRatio);
        // The bar takes the whole part of the ratio, so a shown 45.5% would mean a progress of 45.
        assertEquals((int) Double.parseDouble(ratio.replace("%", "")),
                ((ProgressBar) main.findViewById(R.id.progressBar)).getProgress());
        View button = main.findViewById(R.id.investment);
        assertEquals("立即投资", text(R.id.investment));
        assertTrue(button.isEnabled());
        button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1003", next.getStringExtra("id"));
    }

    @Test
    public void bannerOpensItsLinkAndPullRefreshReloads() throws Exception {
        open();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 5;
            }
        });
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the scroll offset is the page now in view, and only
            // that page is tapped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新手专享 注册即送红包", next.getStringExtra("title"));
        assertEquals(server.url() + "pages/newcomer", next.getStringExtra("url"));

        final PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.expand_scroll);
        long t = SystemClock.uptimeMillis();
        // A press at y 100, moves to 130, 140 and 900, and a release at 900, each 20 ms apart: an
        // 800 px downward drag from the top, enough to start a refresh.
        int[] ys = {100, 130, 140, 900, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        assertTrue(scroll.isRefreshing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper clock on by 50 ms, so the refresh can finish and
                // the header can return.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return !scroll.isRefreshing();
            }
        });
    }

    @Test
    public void placeholderBannerTapOpensNothing() throws Exception {
        // The stand-in refuses the app's sign (error 1001), so no banner arrives and only the placeholder page shows.
        String secret = System.setProperty("jyw.app_secret", "x");
        // setProperty returned the previous value, which the finally block puts back, or clears if
        // there was none, so other tests see the usual secret.
        try {
            main = launch(MainActivity.class);
            final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_content);
            // Three pages arrive and no banner data, so tapping the page in view must start
            // nothing.
            waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(i).performClick();
                }
            }
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            if (secret == null) System.clearProperty("jyw.app_secret");
            else System.setProperty("jyw.app_secret", secret);
        }
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        // The user retries and leaves (e.g. the screen turns) before the replies come back.
        network(NetworkInfo.State.DISCONNECTED);
        // Built while offline, so the first load fails and the retry button is there to press.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        network(NetworkInfo.State.CONNECTED);
        left.get().findViewById(R.id.retry).performClick();
        // The screen is destroyed before the retried calls answer. The fresh screen below must
        // still load, so late replies to the destroyed one must be dropped without breaking
        // anything.
        left.pause().stop().destroy();
        open();
    }

    @Test
    public void offlineOverlayRetriesOnceTheNetworkIsBack() throws Exception {
        network(NetworkInfo.State.DISCONNECTED);
        open();
        View overlay = main.findViewById(R.id.include);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        main.findViewById(R.id.retry).performClick();
        // Retrying while still offline keeps the overlay up.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        network(NetworkInfo.State.CONNECTED);
        ((TextView) main.findViewById(R.id.name)).setText("");
        main.findViewById(R.id.retry).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        waitForText(main.getWindow().getDecorView(), R.id.name, "车贷宝JY201608001");
    }

    @Test
    public void inviteFriendsInTheBarNeedsLogin() throws Exception {
        main = launch(MainActivity.class);
        View invite = main.getActionBar().getCustomView().findViewById(R.id.ll_barLeft);
        invite.performClick();
        // When logged out, the bar button leads to login; after a login the same button opens the
        // invite screen.
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
        login(NEW_USER, PASSWORD);
        invite.performClick();
        assertEquals(InviteFriendsActivity.class.getName(), nextActivity(main));
    }

    private static void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network marked available, with its detailed state matched to the requested
        // state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
