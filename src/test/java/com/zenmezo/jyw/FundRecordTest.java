package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.ui.FundRecordActivity;
import com.zenmezo.jyw.ui.LoginActivity;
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

    /** Checks the screen opened LoginActivity for a result, then comes back from it without logging in. */
    static void backFromLogin(Activity a) {
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    static boolean all(Activity a, int id, String text) {
        for (int i = 0; i < rows(a); i++) {
            if (!cell(a, i, id).equals(text)) return false;
        }
        return rows(a) > 0;
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.expand_list)).getRefreshableView();
    }

    static int rows(Activity a) {
        ListView l = list(a);
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static String cell(Activity a, int row, int id) {
        ListView l = list(a);
        return ((TextView) l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l).findViewById(id)).getText().toString();
    }

    /** Drags the list down (or up, to its end) past the loading row and lets go. */
    static void pull(Activity a, boolean up) {
        ListView l = list(a);
        l.setSelection(up ? l.getCount() - 2 : 0);
        idle();
        ViewGroup v = (ViewGroup) a.findViewById(R.id.expand_list);
        long t = SystemClock.uptimeMillis();
        int y = v.getHeight() / 2, d = up ? -1 : 1;
        int[] ys = {y, y + d * 30, y + d * 40, y + d * 1000, y + d * 1000};
        for (int i = 0; i < 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, ys[i], 0));
        }
        idle();
    }

    /** Opens a column of the drop-down menu and picks an option. */
    static void choose(Activity a, int column, int option) {
        ((ViewGroup) a.findViewById(R.id.dropDownMenu)).getChildAt(column).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.performItemClick(null, option, option);
    }
}
