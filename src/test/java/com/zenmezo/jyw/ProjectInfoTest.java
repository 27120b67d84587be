/*
 * Opens the borrower, investment record, asset image and repayment screens for a project id
 * against the test server and checks what each renders once its reply lands. Each page gets the id
 * and name through the intent extras built by open. Loading is asynchronous, so tests wait on
 * views or adapters before reading rows with the adapter's getView. tapAll and urls together
 * compare which image addresses the asset pager hands to ZoomImageActivity, and every page is also
 * checked for showing the server's message on an unknown id.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.ui.AssetInformationActivity;
import com.zenmezo.jyw.ui.BorrowerInformationActivity;
import com.zenmezo.jyw.ui.InvestmentRecordActivity;
import com.zenmezo.jyw.ui.RepaymentActivity;
import com.zenmezo.jyw.ui.ZoomImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-12: borrower information, investment records, asset images and the repayment list. */
public class ProjectInfoTest extends AppTestBase {

    @Test
    public void borrowerInformationFillsFieldsWithPlaceholderForEmpty() throws Exception {
        Activity a = open(BorrowerInformationActivity.class, "P1003", "车贷宝JY201608001");
        // The project name comes from the intent extra and shows at once, while the borrower
        // fields below must wait for the reply.
        assertEquals("车贷宝JY201608001", text(a, R.id.projectName));
        waitForText(a.getWindow().getDecorView(), R.id.borrowerName, "李**");
        assertEquals("杭州", text(a, R.id.borrowerCity));
        assertEquals("以自有车辆抵押，用于生意资金周转。", text(a, R.id.borrowerDesc));
        a = open(BorrowerInformationActivity.class, "P1007", "企业贷QY201608010");
        waitForText(a.getWindow().getDecorView(), R.id.borrowerName, "某科技有限公司");
        // A field the server leaves empty shows the placeholder text instead of a blank.
        assertEquals("暂无", text(a, R.id.borrowerSex));
    }

    @Test
    public void investmentRecordsPageNewestFirst() throws Exception {
        Activity a = open(InvestmentRecordActivity.class, "P1005", "经营贷JY201605008");
        final PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.expand_list);
        final ListView list = pull.getRefreshableView();
        // The pull-to-refresh list wraps its adapter together with header and footer views, so
        // rows are read from the wrapped adapter to keep index 0 on the first record.
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 3);
        // Expected order of the three records, each with a masked mobile number and an amount in
        // units of ten thousand.
        String[][] shown = {{"136****6000", "4万元"}, {"138****8000", "5万元"}, {"137****7000", "6万元"}};
        for (int i = 0; i < 3; i++) {
            View row = rows.getView(i, null, list);
            assertEquals(shown[i][0], text(row, R.id.mobileno));
            assertEquals(shown[i][1], text(row, R.id.amount));
        }
        // Pulling for more when all three records are already loaded brings the no-more-data toast
        // and leaves the count at 3.
        drag(pull, false);
        waitForToast("没有更多数据了");
        assertEquals(3, rows.getCount());
        // A refresh pull starts refreshing at once; when it ends, the list holds the same three
        // records, not six.
        drag(pull, true);
        assertTrue(pull.isRefreshing());
        waitFor(() -> !pull.isRefreshing());
        assertEquals(3, rows.getCount());
    }

    @Test
    public void assetImagesOpenZoomWithTheirUrl() throws Exception {
        AssetInformationActivity a = (AssetInformationActivity) open(AssetInformationActivity.class, "P1003", "车贷宝JY201608001");
        assertEquals("车贷宝JY201608001", text(a, R.id.projectName));
        final ViewGroup certs = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.viewpager_content1).getView();
        final ViewGroup images = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.viewpager_content2).getView();
        // Both pagers fill asynchronously, and each is expected to hold three child pages.
        waitFor(() -> certs.getChildCount() == 3 && images.getChildCount() == 3);
        // tapAll returns a set, so repeated urls collapse: three certificate pages give two
        // distinct addresses, while the three images give three.
        assertEquals(urls("cert_p1003_1", "cert_p1003_2"), tapAll(a, certs));
        assertEquals(urls("img_p1003_1", "img_p1003_2", "img_p1003_3"), tapAll(a, images));

        certs.getChildAt(0).performClick();
        // Launching the zoom screen with the intent the tap produced checks that it accepts that
        // url and stays open.
        ZoomImageActivity zoom = launch(ZoomImageActivity.class, shadowOf(a).getNextStartedActivity());
        assertFalse(zoom.isFinishing());
    }

    @Test
    public void repaymentListShowsEachTermAndStatus() throws Exception {
        Activity a = open(RepaymentActivity.class, "P1005", "经营贷JY201605008");
        final ListView list = (ListView) a.findViewById(R.id.listView);
        // The list has one row per repayment term, 12 in all, once the reply is bound.
        waitFor(() -> list.getAdapter().getCount() == 12);
        View first = list.getAdapter().getView(0, null, list);
        View last = list.getAdapter().getView(11, null, list);
        assertEquals("1/12", text(first, R.id.term));
        assertEquals("已还款", text(first, R.id.status));
        assertEquals("12/12", text(last, R.id.term));
        assertEquals("待还款", text(last, R.id.status));
    }

    @Test
    public void unknownProjectShowsServerMessageOnEachPage() throws Exception {
        for (Class<? extends Activity> page : Arrays.asList(BorrowerInformationActivity.class,
                InvestmentRecordActivity.class, AssetInformationActivity.class, RepaymentActivity.class)) {
            // Clearing toasts first keeps the previous page's message from satisfying the wait for
            // this page.
            ShadowToast.reset();
            // An empty name is passed because an unknown id has no name; only the server message
            // is checked.
            open(page, "P0000", "");
            waitForToast("项目不存在");
        }
    }

    private static Activity open(Class<? extends Activity> page, String id, String name) {
        // Every project page reads both extras: the id for the request and the name for the title
        // field.
        return launch(page, new Intent().putExtra("id", id).putExtra("name", name));
    }

    private static Set<String> urls(String... names) {
        Set<String> urls = new HashSet<>();
        for (String name : names) {
            // Builds the address the test server serves each image at: its base url, then images/,
            // the name and .png.
            urls.add(server.url() + "images/" + name + ".png");
        }
        return urls;
    }

    /** Taps every page the pager holds and collects the url each opens ZoomImageActivity with. */
    private static Set<String> tapAll(Activity a, ViewGroup pager) {
        Set<String> urls = new HashSet<>();
        // Each tap is followed at once by reading the started intent, so intents pair with
        // children in order and none is left queued.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(ZoomImageActivity.class.getName(), next.getComponent().getClassName());
            urls.add(next.getStringExtra("url"));
        }
        return urls;
    }
}
