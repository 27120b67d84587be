package com.zenmezo.jyw;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.ui.FundRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FundRecordTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        login(RICH_USER, PASSWORD);
        final FundRecordActivity a = launch(FundRecordActivity.class);
        waitFor(() -> rows(a) > 0);
        System.out.println("ROWS " + rows(a) + " " + cell(a, 0, R.id.typename) + " " + cell(a, 0, R.id.amount) + " " + cell(a, 0, R.id.status) + " " + cell(a, 0, R.id.createtime));
        PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.expand_list);
        System.out.println("H " + p.getHeight() + " " + list(a).getHeight() + " " + list(a).getChildCount());
        pull(a, true);
        waitFor(() -> rows(a) > 10);
        System.out.println("ROWS " + rows(a));
        choose(a, 1, 2);
        waitFor(() -> rows(a) < 10);
        System.out.println("ROWS " + rows(a) + " " + cell(a, 0, R.id.typename));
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
        if (up) l.setSelection(l.getCount() - 2);
        idle();
        System.out.println("LV " + l.getLastVisiblePosition() + " " + l.getCount()+" "+l.getChildCount());
        System.out.println("REQ " + l.isLayoutRequested()+" "+a.getWindow().getDecorView().isLayoutRequested()+" "+a.getWindow().getDecorView().getViewRootImpl());
        l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom());
        System.out.println("LV " + l.getLastVisiblePosition() + " " + l.getCount()+" "+l.getChildCount());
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
