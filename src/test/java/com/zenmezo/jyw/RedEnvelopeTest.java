/*
 * Checks MyRedEnvelopeActivity's counters, its paged list and explanation link, recovery after a
 * failed pull up, and the expired-login path. The list loads ten rows per page and the counters
 * come from the same reply, so tests wait on the counters or the row count before reading. The
 * second test builds a user with more than ten packets through direct api calls, which forces a
 * second page.
 */
package com.zenmezo.jyw;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenmezo.jyw.request.OpenRedBody;
import com.zenmezo.jyw.request.PayBody;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.MyRedEnvelopeActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RedEnvelopeTest extends AppTestBase {
    @Test
    public void countsListAndExplanationPage() throws Exception {
        login(RICH_USER, PASSWORD);
        MyRedEnvelopeActivity a = launch(MyRedEnvelopeActivity.class);
        waitFor(() -> count(a, R.id.allRedNum) > 0);
        int all = count(a, R.id.allRedNum);
        // Used, available and expired are disjoint groups, so their counts sum to the total.
        assertEquals(all, count(a, R.id.usedRedNum) + count(a, R.id.avaRedNum) + count(a, R.id.expireRedNum));
        // The first page holds at most ten rows.
        assertEquals(Math.min(all, 10), rows(a));
        pull(a, true);
        // With more than ten packets a pull up adds rows; otherwise it only shows the no-more-data
        // toast.
        if (all > 10) waitFor(() -> rows(a) > 10);
        else waitForToast("没有更多数据了");
        // The last row is the sign-up packet, already used, so the list ends with the oldest.
        assertEquals("注册红包", cell(a, rows(a) - 1, R.id.name));
        assertEquals("已使用", cell(a, rows(a) - 1, R.id.status));
        View explain = a.getWindow().getDecorView().findViewById(R.id.tv_barRight);
        assertEquals("红包说明", ((TextView) explain).getText().toString());
        explain.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/redinstructions.html", page.getStringExtra("url"));
        assertEquals("红包说明", page.getStringExtra("title"));
    }

    @Test
    public void pullUpAfterAFailedOneLoadsThePageThatFailed() throws Exception {
        newUser(4); // 1 + 3 red packets
        recharge("8000");
        PayBody pay = new PayBody(RuntimeEnvironment.getApplication());
        pay.setId("P1004");
        pay.setShares(9000); // 1 + 9 more
        call(c -> api().pay(pay, c));
        confirm();
        OpenRedBody open = new OpenRedBody(RuntimeEnvironment.getApplication());
        open.setFlag("all");
        call(c -> api().openRed(open, c));
        MyRedEnvelopeActivity a = launch(MyRedEnvelopeActivity.class);
        waitFor(() -> rows(a) == 10);
        FundRecordTest.pullUpOffline(a);
        pull(a, true);
        // Either the missing page arrives or a toast ends the wait. The row count must then equal
        // the total, which shows the failed page was loaded again rather than skipped.
        waitFor(() -> rows(a) > 10 || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(count(a, R.id.allRedNum), rows(a));
    }

    @Test
    public void expiredLoginGoesToLoginAndClosesWithoutIt() throws Exception {
        login(RICH_USER, PASSWORD);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        MyRedEnvelopeActivity a = launch(MyRedEnvelopeActivity.class);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        backFromLogin(a);
    }

    private static int count(MyRedEnvelopeActivity a, int id) {
        String n = ((TextView) a.findViewById(id)).getText().toString();
        // The counter is empty until the reply arrives; it reads as 0 then, so waitFor can poll it
        // without a parse error.
        return n.isEmpty() ? 0 : Integer.parseInt(n);
    }
}
