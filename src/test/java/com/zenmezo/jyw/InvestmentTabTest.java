/*
 * Drives the investment tab inside MainActivity against the test server's 12 projects. openTab()
 * switches to the tab, finds its fragment's pull list and waits for the first page of 10; every
 * test calls it first, and it is the only place the fields are set. Pulling up appends the next
 * page, while pulling down or any filter change restarts from the first page. The chosen filters
 * stay in force while paging.
 */
package com.zenmezo.jyw;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.bean.Project;
import com.zenmezo.jyw.fragment.InvestmentFragment;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.ProjectDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The investment tab's paged list, its filters, pull down / pull up and opening a row. */
public class InvestmentTabTest extends AppTestBase {
    /**
     * Kept so a test can pause and resume the activity, which makes the tab check the network
     * again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;
    private PullToRefreshListView pull;
    private ListView list;

    @Test
    public void pagesReloadsAndOpensProject() throws Exception {
        openTab();
        Project first = row(0);
        drag(pull, false);
        waitForRows(12);
        // Appending keeps the first page in place, and 12 rows means the second page held 2.
        assertEquals(first.getId(), row(0).getId());
        drag(pull, false);
        waitForToast("没有更多数据了");
        assertEquals(12, rows().getCount());
        drag(pull, true);
        waitForRows(10);

        // Position 1 is the first project, because the adapter is a header adapter with position 0
        // before the rows.
        list.performItemClick(list, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getId(), next.getStringExtra("id"));
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, next);
        waitForText(details.getWindow().getDecorView(), R.id.name, first.getName());
    }

    @Test
    public void filtersRestartFromFirstPageAndKeepForPaging() throws Exception {
        openTab();
        drag(pull, false);
        waitForRows(12);
        choose(main, 0, 1); // 3个月以下: P1001, P1002, P1003, P1008, P1009, P1012
        waitForRows(6);
        ViewGroup period = (ViewGroup) ((ViewGroup) main.findViewById(R.id.dropDownMenu)).getChildAt(0);
        assertEquals("3个月以下", ((TextView) period.getChildAt(0)).getText().toString());
        choose(main, 1, 3); // 10%-12% as well: P1001, P1009
        waitForRows(2);
        assertEquals("新手专享", row(0).getName().substring(0, 4));
        assertEquals("新手专享", row(1).getName().substring(0, 4));
        // With the filters kept, the next page is empty, so the count stays at 2.
        drag(pull, false);
        waitForToast("没有更多数据了");
        assertEquals(2, rows().getCount());
        // Resetting only the period keeps the rate filter chosen before.
        choose(main, 0, 0); // 全部 periods, 10%-12%: P1001, P1004, P1009, P1010
        waitForRows(4);
    }

    @Test
    public void failedPullUpAsksForTheSamePageAgain() throws Exception {
        openTab();
        // The stand-in refuses the app's sign (error 1001) for this pull-up only.
        String secret = System.setProperty("jyw.app_secret", "x");
        // The previous value is put back even if the toast never shows, so later calls sign as
        // usual.
        try {
            drag(pull, false);
            waitForToast("签名错误");
        } finally {
            if (secret == null) System.clearProperty("jyw.app_secret");
            else System.setProperty("jyw.app_secret", secret);
        }
        // The refused pull up leaves the 10 rows as they were. The next pull, with the secret
        // restored, brings rows 11 and 12, so the failed page is asked for again.
        waitForRows(10);
        drag(pull, false);
        waitForRows(12);
    }

    @Test
    public void retryAfterOfflineReloadsTheFirstPage() throws Exception {
        openTab();
        Project first = row(0);
        drag(pull, false);
        waitForRows(12);
        network(false);
        // Pausing and resuming while offline makes the tab show its overlay.
        controller.pause().resume();
        View overlay = tab.findViewById(R.id.include);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        network(true);
        overlay.findViewById(R.id.retry).performClick();
        waitForRows(10);
        // Retry starts over from the first page, 10 rows headed by the same project, rather than
        // adding to the 12.
        assertEquals(first.getId(), row(0).getId());
    }

    private void openTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rb_Investment).performClick();
        // Lets the fragment switch run, so its view exists before it is searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvestmentFragment) {
                tab = f.getView();
                pull = (PullToRefreshListView) tab.findViewById(R.id.expand_list);
            }
        }
        list = pull.getRefreshableView();
        waitForRows(10);
    }

    private ListAdapter rows() {
        // The rows are counted on the wrapped adapter, so the header adapter's extra views are not
        // counted.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private Project row(int i) {
        return (Project) rows().getItem(i);
    }

    private void waitForRows(final int n) throws Exception {
        // Requiring the refresh to have ended means the list has settled, rather than passing
        // through that count during a load.
        waitFor(() -> rows().getCount() == n && !pull.isRefreshing());
    }

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
