/*
 * Drives ProjectDetailsActivity against the test server for several project ids. It checks what
 * each project type shows, how the amount field steps and parses, which checks the confirm button
 * runs and in what order, and where each link leads. Every test first calls open, which launches
 * the screen and waits until the project name arrives, so later reads see loaded data. The details
 * field is replaced by each open and is read by the helpers text, click and assertAmount.
 */
package com.zenmezo.jyw;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.zenmezo.jyw.ui.AssetInformationActivity;
import com.zenmezo.jyw.ui.BorrowerInformationActivity;
import com.zenmezo.jyw.ui.ConfirmInvestmentActivity;
import com.zenmezo.jyw.ui.InvestmentRecordActivity;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.ProjectDetailsActivity;
import com.zenmezo.jyw.ui.RepaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Project details by type, the amount field, the confirm checks and the links. */
public class ProjectDetailsTest extends AppTestBase {
    /**
     * The screen under test, set by each open or launch; a second open in one test replaces it, so
     * every later helper call acts on the new screen.
     */
    private ProjectDetailsActivity details;

    @Test
    public void type30ShowsFiguresCountdownAndStepsTheAmount() throws Exception {
        open("P1007", "企业贷QY201608010");
        assertEquals("16.50", text(R.id.annualrate));
        assertEquals("18个月", text(R.id.period) + text(R.id.periodunit));
        assertEquals("30.00万元", text(R.id.totalamount) + text(R.id.totalamountUnit));
        assertEquals("1000元", text(R.id.investsunit));
        assertTrue(text(R.id.investRatio).endsWith("%"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.countdownLayout).getVisibility());
        // CountdownView.getDay counts whole days only, so a remaining time just short of 14 full
        // days reads 13.
        assertEquals(13, ((CountdownView) details.findViewById(R.id.countdownView)).getDay()); // raising 14 more days
        // The amount starts at one invest unit, 1000, and the input and the summary view both show
        // it.
        assertAmount("1000");
        click(R.id.btn_add);
        assertAmount("2000");
        click(R.id.btn_reduce);
        assertAmount("1000");
        // Reducing from the single unit of 1000 leaves 1000, so the amount never drops below one
        // unit.
        click(R.id.btn_reduce);
        assertAmount("1000");
        // Leading zeros are dropped, so "007000" shows as 7000 in both views.
        type(details, R.id.et_sum, "007000");
        assertAmount("7000");
        // An empty input counts as 0 in both views rather than falling back to the unit.
        type(details, R.id.et_sum, "");
        assertAmount("0");
    }

    @Test
    public void type20And10ShowTheirOwnFigures() throws Exception {
        open("P1002", "智盈宝30天");
        assertEquals("最大投资金额: ", text(R.id.amountOfMoney));
        assertEquals("5.00万元", text(R.id.surunitmoney));
        assertEquals("投资人数", text(R.id.text));
        assertEquals("人", text(R.id.totalamountUnit));
        // For this project the progress row, the countdown and the borrower, asset and repayment
        // links are all hidden.
        for (int id : new int[]{R.id.linearLayout, R.id.countdownLayout, R.id.borrowerInformation, R.id.property, R.id.repayment}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
        // Opening a second project replaces details, so the checks below read the new screen.
        open("P1001", "新手专享第8期");
        assertEquals("1个月", text(R.id.period) + text(R.id.periodunit));
        assertTrue(text(R.id.surunitmoney).endsWith("元"));
        assertEquals(View.GONE, details.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.countdownLayout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.repayment).getVisibility());
    }

    @Test
    public void confirmChecksLoginThenAmountInOrder() throws Exception {
        open("P1011", "经营贷JY201608004"); // min 100, max 60000, at most 54000 left
        // With nobody logged in, confirm goes to LoginActivity before any amount is checked.
        click(R.id.confirm);
        assertEquals(LoginActivity.class.getName(), nextActivity(details));
        login(RICH_USER, PASSWORD);
        // Each call types an amount, taps confirm and expects that toast, and each check only runs
        // once the one before it passes. For example, 60100 fails the 60000 maximum before the
        // remaining amount is compared, while 55000 passes the maximum but exceeds the 54000 left.
        confirmWith("", "请输入购买金额");
        confirmWith("50", "最小购买金额是:100");
        confirmWith("60100", "最大购买金额是60000");
        confirmWith("55000", "购买金额不能超过剩余金额");
        // Clearing toasts lets the next call expect null, which proves that a valid 100 raises no
        // toast at all.
        ShadowToast.reset();
        confirmWith("100", null);
        // The valid amount opens ConfirmInvestmentActivity carrying the id, the amount as an int,
        // the type as a string and the name.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmInvestmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1011", next.getStringExtra("id"));
        assertEquals(100, next.getIntExtra("sum", 0));
        assertEquals("30", next.getStringExtra("type"));
        assertEquals("经营贷JY201608004", next.getStringExtra("name"));

        open("P1006", "消费贷JY201601003"); // full and repaid: no countdown, no buy panel
        assertEquals(View.GONE, details.findViewById(R.id.include).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.countdownLayout).getVisibility());
    }

    @Test
    public void linksOpenTheProjectPages() throws Exception {
        open("P1003", "车贷宝JY201608001");
        int[] ids = {R.id.borrowerInformation, R.id.investment_record, R.id.property, R.id.repayment};
        Class<?>[] pages = {BorrowerInformationActivity.class, InvestmentRecordActivity.class,
                AssetInformationActivity.class, RepaymentActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            Intent next = shadowOf(details).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            assertEquals("P1003", next.getStringExtra("id"));
            assertEquals("车贷宝JY201608001", next.getStringExtra("name"));
        }
        click(R.id.windControlAudit);
        Intent audit = shadowOf(details).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("file:///android_asset/windControlAudit.html", audit.getStringExtra("url"));
    }

    @Test
    public void unknownProjectShowsServerMessage() throws Exception {
        // Launched directly rather than through open, since no project name ever arrives to wait
        // for.
        details = launch(ProjectDetailsActivity.class, new Intent().putExtra("id", "P0000"));
        waitForToast("项目不存在");
    }

    private void open(String id, String name) throws Exception {
        // Waiting on the name view makes sure the server reply has been applied before any
        // assertion reads the screen.
        details = launch(ProjectDetailsActivity.class, new Intent().putExtra("id", id));
        waitForText(details.getWindow().getDecorView(), R.id.name, name);
    }

    /** A tap; idling lets ButterKnife's click debouncing take the next tap. */
    private void click(int id) {
        details.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        // Works for any TextView subclass, including the EditText et_sum.
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private void assertAmount(String amount) {
        // et_sum is the input and investmentAmount mirrors it, so both must agree after every
        // step.
        assertEquals(amount, text(R.id.et_sum));
        assertEquals(amount, text(R.id.investmentAmount));
    }

    private void confirmWith(String amount, String toast) {
        // Replaces the field text, so an empty amount clears the field before confirm runs its
        // checks.
        type(details, R.id.et_sum, amount);
        click(R.id.confirm);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
