package com.zenmezo.jyw;

import com.zenmezo.jyw.ui.FundRecordActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        choose(a, 2, 2);
        waitFor(() -> all(a, R.id.status, "失败"));
        assertTrue(all(a, R.id.typename, "提现"));
        assertEquals("1000元", cell(a, 0, R.id.amount));
        choose(a, 0, 1);
        waitFor(() -> rows(a) == 0);
    }

    @Test
    public void pagesAppendUntilNoMoreAndRestartOnFilterOrPullDown() throws Exception {
        login(RICH_USER, PASSWORD);
        FundRecordActivity a = launch(FundRecordActivity.class);
        waitFor(() -> rows(a) == 10);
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
    public void expiredLoginGoesToLoginAndClosesWithoutIt() throws Exception {
        login(RICH_USER, PASSWORD);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        FundRecordActivity a = launch(FundRecordActivity.class);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        backFromLogin(a);
    }
}
