/*
 * Checks the fund record list for a logged-in account with many records. The filter menus combine
 * and narrow the rows, and pull up appends pages of 10 until the server has no more. Pull down or
 * a filter change restarts from the first page, and a failed pull up is retried for the same page.
 * The offline pull adds a throwing interceptor to the app's own HTTP client, reached by
 * reflection, and removes it in finally so later calls run normally.
 */
package com.zenmezo.jyw;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.zenmezo.jyw.ui.FundRecordActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FundRecordTest extends AppTestBase {
    @Test
    public void filtersCombineAndNarrowTheRecords() throws Exception {
        login(RICH_USER, PASSWORD);
        FundRecordActivity a = launch(FundRecordActivity.class);
        waitFor(() -> rows(a) == 10);
        choose(a, 1, 2);
        waitFor(() -> all(a, R.id.typename, "提现"));
        // The status filter joins the type filter already chosen, so every row must match both.
        choose(a, 2, 2);
        waitFor(() -> all(a, R.id.status, "失败"));
        assertTrue(all(a, R.id.typename, "提现"));
        assertEquals("1000元", cell(a, 0, R.id.amount));
        choose(a, 0, 1);
        // Option 1 of the first menu matches none of this account's records, which leaves the list
        // empty.
        waitFor(() -> rows(a) == 0);
    }

    @Test
    public void pagesAppendUntilNoMoreAndRestartOnFilterOrPullDown() throws Exception {
        login(RICH_USER, PASSWORD);
        FundRecordActivity a = launch(FundRecordActivity.class);
        waitFor(() -> rows(a) == 10);
        // Each round waits for either more rows or a toast, so the loop ends once the no-more-data
        // toast shows.
        while (!"没有更多数据了".equals(ShadowToast.getTextOfLatestToast())) {
            int before = rows(a);
            pull(a, true);
            waitFor(() -> rows(a) > before || ShadowToast.getTextOfLatestToast() != null);
        }
        assertTrue(rows(a) > 10);
        pull(a, false);
        waitFor(() -> rows(a) == 10);
        pull(a, true);
        waitFor(() -> rows(a) > 10);
        choose(a, 1, 1);
        waitFor(() -> all(a, R.id.typename, "充值"));
        assertTrue(rows(a) >= 3);
    }

    @Test
    public void pullUpAfterAFailedOneLoadsThePageThatFailed() throws Exception {
        login(RICH_USER, PASSWORD);
        FundRecordActivity a = launch(FundRecordActivity.class);
        waitFor(() -> rows(a) == 10);
        pullUpOffline(a);
        pull(a, true);
        // Either outcome ends the wait; the comparison below tells which page was loaded.
        waitFor(() -> rows(a) > 10 || ShadowToast.getTextOfLatestToast() != null);
        FundRecordActivity b = launch(FundRecordActivity.class);
        waitFor(() -> rows(b) == 10);
        pull(b, true);
        waitFor(() -> rows(b) > 10);
        // A fresh screen that pulls up once gets page two. A matching row count and a matching row
        // at index 10 show that the retry asked for the page that failed, not the one after it.
        assertEquals(rows(b), rows(a));
        assertEquals(cell(b, 10, R.id.createtime), cell(a, 10, R.id.createtime));
    }

    @Test
    public void expiredLoginGoesToLoginAndClosesWithoutIt() throws Exception {
        login(RICH_USER, PASSWORD);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        FundRecordActivity a = launch(FundRecordActivity.class);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        backFromLogin(a);
    }

    /** Pulls up while the connection is down and waits until the failure has reached the screen. */
    static void pullUpOffline(Activity a) throws Exception {
        List<Interceptor> interceptors = client().interceptors();
        Interceptor down = chain -> {
            throw new IOException("connection down");
        };
        // interceptors() is the client's live list, so adding to it affects every later call.
        interceptors.add(down);
        try {
            pull(a, true);
            // The list stops refreshing only once the failure has been handled on screen.
            waitFor(() -> !((PullToRefreshListView) a.findViewById(R.id.expand_list)).isRefreshing());
        } finally {
            interceptors.remove(down);
        }
    }

    /** Whether no call to the server is in flight (its reply is then on the way to the screen). */
    static boolean noCalls() throws Exception {
        return client().getDispatcher().getRunningCallCount() == 0;
    }

    /** The app's one HTTP client, kept by HttpCallbacks. */
    private static OkHttpClient client() throws Exception {
        // get(null) reads a static field, and setAccessible lets it be read whatever its access.
        Field field = HttpCallbacks.class.getDeclaredField("client");
        field.setAccessible(true);
        return (OkHttpClient) field.get(null);
    }
}
