/*
 * Tests the investment list and its detail screen for a user who has investments. It covers
 * finding a loan by name, opening its details, repayment schedule and contract, and combining the
 * two filters. It also covers reaching the end of paging, and the error toast or login redirect
 * when the server refuses. LOAN names the project that the list and detail checks look for.
 */
package com.zenmezo.jyw;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenmezo.jyw.ui.DetailsAndRepaymentActivity;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MyInvestmentActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyInvestmentTest extends AppTestBase {
    private static final String LOAN = "经营贷JY201605008";

    @Test
    public void investmentOpensDetailsRepaymentsAndContract() throws Exception {
        login(RICH_USER, PASSWORD);
        MyInvestmentActivity a = launch(MyInvestmentActivity.class);
        // The name search starts only once at least four rows have loaded, and it expects the loan
        // to be among them.
        waitFor(() -> rows(a) >= 4);
        int row = 0;
        while (!cell(a, row, R.id.projectname).equals(LOAN)) row++;
        assertEquals("5万元", cell(a, row, R.id.amount));
        ListView l = list(a);
        // ListView positions count header views, so the data row is shifted by the header count;
        // with one header, row 2 is position 3.
        l.performItemClick(null, row + l.getHeaderViewsCount(), row);
        Intent open = shadowOf(a).getNextStartedActivity();
        DetailsAndRepaymentActivity d = launch(DetailsAndRepaymentActivity.class, open);
        View root = d.getWindow().getDecorView();
        // The detail fields fill in after the request returns, so the test waits for the name
        // before checking the rest.
        waitForText(root, R.id.projectname, LOAN);
        assertEquals("还款中", text(root, R.id.projectstatus));
        assertEquals("12.50%", text(root, R.id.annualrate));
        assertEquals("投资详情", text(root, R.id.tv_bartitle));
        // The repayment tab swaps the bar title and shows one row per term, 12 here. The first
        // term is paid and the last is still pending.
        d.findViewById(R.id.repaymentPerformance).performClick();
        idle();
        assertEquals("还款表现", text(root, R.id.tv_bartitle));
        ListView terms = (ListView) root.findViewById(R.id.listView);
        assertEquals(12, terms.getAdapter().getCount());
        View first = terms.getAdapter().getView(0, null, terms);
        assertEquals("1/12", text(first, R.id.term));
        assertEquals("已回款", text(first, R.id.status));
        assertEquals("待回款", text(terms.getAdapter().getView(11, null, terms), R.id.status));
        // The bar's right button opens the contract page for the order the list row passed in,
        // flagged with isContract.
        root.findViewById(R.id.tv_barRight).performClick();
        Intent contract = shadowOf(d).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("url").endsWith("contract?orderid=" + open.getStringExtra("orderid")));
        assertTrue(contract.getBooleanExtra("isContract", false));
    }

    @Test
    public void filtersCombineAndPagingEnds() throws Exception {
        login(RICH_USER, PASSWORD);
        MyInvestmentActivity a = launch(MyInvestmentActivity.class);
        waitFor(() -> rows(a) >= 4);
        // choose(a, 1, 1) hides the loan. Keeping it and setting the other filter to 2 leaves no
        // rows. Setting that filter to 1 shows only rows with status 成功, while the loan stays
        // hidden.
        choose(a, 1, 1);
        waitFor(() -> !contains(a, LOAN));
        choose(a, 0, 2);
        waitFor(() -> rows(a) == 0);
        choose(a, 0, 1);
        waitFor(() -> contains(a, "智盈宝30天") && !contains(a, LOAN));
        for (int i = 0; i < rows(a); i++) {
            assertEquals("成功", cell(a, i, R.id.status));
        }
        // The filtered result fits on one page, so pulling up only brings the no-more-data toast.
        pull(a, true);
        waitForToast("没有更多数据了");
    }

    @Test
    public void errorsShowTheMessageOrGoToLogin() throws Exception {
        login(RICH_USER, PASSWORD);
        // An unknown order id makes the detail screen show the server's message as a toast.
        launch(DetailsAndRepaymentActivity.class, order("O0"));
        waitForToast("订单不存在");
        // From here on the token is rejected, and both the list and the detail screen must open
        // login.
        PrefsStore.setToken(org.robolectric.RuntimeEnvironment.getApplication(), "expired");
        MyInvestmentActivity a = launch(MyInvestmentActivity.class);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextActivity(a));
        DetailsAndRepaymentActivity d = launch(DetailsAndRepaymentActivity.class, order("O1"));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextActivity(d));
    }

    /**
     * Builds an intent holding only the orderid extra and no target component.
     */
    private static Intent order(String id) {
        return new Intent().putExtra("orderid", id);
    }

    /**
     * Scans the adapter rows for an exact project name match.
     */
    private static boolean contains(MyInvestmentActivity a, String name) {
        for (int i = 0; i < rows(a); i++) {
            if (cell(a, i, R.id.projectname).equals(name)) return true;
        }
        return false;
    }
}
