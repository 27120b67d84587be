/*
 * Checks the repayment plan screen: its pending, paid and all tabs, and page-by-page loading until
 * the server has no more rows. It also checks the restart from the first page when the tab
 * changes, and the login redirect for a rejected token.
 */
package com.zenmezo.jyw;

import android.widget.RadioGroup;

import com.zenmezo.jyw.ui.MyPaymentActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentPlanTest extends AppTestBase {
    @Test
    public void tabsShowComingPaidAndAll() throws Exception {
        login(RICH_USER, PASSWORD);
        MyPaymentActivity a = launch(MyPaymentActivity.class);
        // The pending tab is the one checked when the screen opens.
        assertEquals(R.id.stayStill, ((RadioGroup) a.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
        waitFor(() -> all(a, R.id.status, "待回款"));
        a.findViewById(R.id.alreadyRepaid).performClick();
        waitFor(() -> all(a, R.id.status, "已回款"));
        assertEquals("消费贷JY201601003", cell(a, 0, R.id.projectname));
        a.findViewById(R.id.whole).performClick();
        // The all tab lists paid terms before pending ones, so its last row is pending and its
        // first is paid.
        waitFor(() -> "待回款".equals(cell(a, rows(a) - 1, R.id.status)));
        assertEquals("已回款", cell(a, 0, R.id.status));
    }

    @Test
    public void pagesAppendUntilNoMoreAndRestartOnTab() throws Exception {
        login(RICH_USER, PASSWORD);
        MyPaymentActivity a = launch(MyPaymentActivity.class);
        // Pages hold 10 rows, and pulling up appends the next page to the list rather than
        // replacing it.
        waitFor(() -> rows(a) == 10);
        pull(a, true);
        waitFor(() -> rows(a) > 10);
        assertTrue(all(a, R.id.status, "待回款"));
        // Keeps pulling until the no-more-data toast appears. Each round waits for either more
        // rows or any toast.
        while (!"没有更多数据了".equals(ShadowToast.getTextOfLatestToast())) {
            int before = rows(a);
            pull(a, true);
            waitFor(() -> rows(a) > before || ShadowToast.getTextOfLatestToast() != null);
        }
        a.findViewById(R.id.alreadyRepaid).performClick();
        waitFor(() -> all(a, R.id.status, "已回款"));
        // Changing tab starts again from the first page, which holds 9 rows for paid terms.
        assertEquals(9, rows(a));
    }

    @Test
    public void expiredLoginGoesToLoginAndClosesWithoutIt() throws Exception {
        login(RICH_USER, PASSWORD);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        MyPaymentActivity a = launch(MyPaymentActivity.class);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        backFromLogin(a);
    }
}
