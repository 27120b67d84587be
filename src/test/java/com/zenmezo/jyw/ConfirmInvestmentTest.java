/*
 * Walks the investment confirm screen, opened by open() with a project id and sum, through what it
 * shows and where each button leads. The first test checks the figures and the red packet,
 * recharge and reward links. The second takes a newly registered user through every refusal the
 * confirm button gives, settling each one on the server before pressing again. The third covers
 * the amount cap and an ended session. next() reads started intents from the confirm field, so
 * open() must run first.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenmezo.jyw.ui.ActivityRedActivity;
import com.zenmezo.jyw.ui.ConfirmInvestmentActivity;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.RealNameActivity;
import com.zenmezo.jyw.ui.RechargeActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The confirm-investment figures, red packet pages, recharge link and the pay results. */
public class ConfirmInvestmentTest extends AppTestBase {
    /**
     * Replaced by every open(); next() reads intents from whichever screen it holds at the time.
     */
    private ConfirmInvestmentActivity confirm;

    @Test
    public void showsFiguresAndOpensRedPacketsAndRecharge() throws Exception {
        login(RICH_USER, PASSWORD);
        open("P1004", 2000); // 10.80% a year, 6 months, interest paid monthly
        // 2000 at 10.80% for 6 of 12 months: 2000 × 0.108 × 6 / 12 = 108.00.
        waitForText(confirm.getWindow().getDecorView(), R.id.expected, "108.00");
        assertEquals("房贷宝", text(confirm, R.id.name));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.redReward).getVisibility());
        assertTrue(text(confirm, R.id.canBuyAmount).endsWith(".00"));
        assertEquals("2 个", text(confirm, R.id.redpacketCount));
        assertEquals("10.00", text(confirm, R.id.cashRedPacket));

        tap(confirm, R.id.activityred);
        ActivityRedActivity red = launch(ActivityRedActivity.class, next());
        assertEquals("10元投资红包奖励", text(red, R.id.money) + text(red, R.id.unit) + text(red, R.id.title));
        tap(confirm, R.id.randomcashred);
        red = launch(ActivityRedActivity.class, next());
        assertEquals("2个随机现金红包", text(red, R.id.money) + text(red, R.id.unit) + text(red, R.id.title));
        tap(confirm, R.id.recharge);
        Intent recharge = next();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen is handed the balance exactly as this screen shows it.
        assertEquals(text(confirm, R.id.avaliBalance), recharge.getStringExtra("availabalance"));
    }

    @Test
    public void payResultsLeadThroughRealNamePayPasswordAndPayment() throws Exception {
        String mobile = register();
        open("P1010", 100);
        waitForText(confirm.getWindow().getDecorView(), R.id.avaliBalance, "0.00");
        // The limit in whole yuan, kept to check later that the 100 invested is taken off it.
        int canBuy = Integer.parseInt(text(confirm, R.id.canBuyAmount).replace(".00", ""));

        confirm.findViewById(R.id.confirm).performClick(); // 1: not certified
        waitForAlert("还未实名认证,请先实名认证");
        tap("确定");
        RealNameActivity realName = launch(RealNameActivity.class, shadowOf(confirm).getNextStartedActivity());
        type(realName, R.id.realName, "赵六");
        type(realName, R.id.IDCard, idNumber());
        tap(realName, R.id.confirm);
        waitFor(realName::isFinishing);

        confirm.findViewById(R.id.confirm).performClick(); // 2: no pay password
        waitForAlert("未设置交易密码,请先设置交易密码");
        tap("确定");
        Intent page = shadowOf(confirm).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("设置交易密码", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith(server.url() + "sinapay/"));
        // Completes this step on the server so the next press gets past it.
        server.confirmPayment(mobile);

        tap(confirm, R.id.recharge);
        RechargeActivity recharge = launch(RechargeActivity.class, next());
        type(recharge, R.id.amount, "100");
        tap(recharge, R.id.recharge);
        // The page opened for the recharge carries type 2; the payment page below carries type 1.
        assertEquals(2, next().getIntExtra("type", 0));
        server.confirmPayment(mobile);

        confirm.findViewById(R.id.confirm).performClick(); // 3: the payment page
        page = next();
        assertEquals(LoadHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("type", 0));
        // The payment page is built from HTML that holds the sum with two decimals.
        assertTrue(page.getStringExtra("html").contains("100.00 元"));
        server.confirmPayment(mobile);

        open("P1010", 100);
        // Reopening reloads the figures: the limit has dropped by the 100 paid, and the balance is
        // spent again.
        waitForText(confirm.getWindow().getDecorView(), R.id.canBuyAmount, (canBuy - 100) + ".00");
        assertEquals("0.00", text(confirm, R.id.avaliBalance));
        server.closeAccount(mobile);
        confirm.findViewById(R.id.confirm).performClick(); // 0: no payment account
        waitForToast("未开户");
    }

    @Test
    public void refusedPayShowsMessageAndEndedSessionAsksLogin() throws Exception {
        login(RICH_USER, PASSWORD);
        // 200000 is above the 100000 cap, so pressing confirm is refused with a toast that names
        // the cap.
        open("P1004", 200000);
        waitFor(() -> text(confirm, R.id.expected).length() > 0);
        tap(confirm, R.id.confirm);
        waitForToast("最大投资金额为100000元");

        // With the token replaced, the next press goes to login, and cancelling that login closes
        // the screen.
        PrefsStore.setToken(confirm, "ended");
        tap(confirm, R.id.confirm);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(confirm).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(confirm.isFinishing());
    }

    /**
     * The name and type extras are fixed; only the project id and the sum change between calls.
     */
    private void open(String id, int sum) {
        confirm = launch(ConfirmInvestmentActivity.class, new Intent().putExtra("id", id).putExtra("sum", sum)
                .putExtra("name", "房贷宝").putExtra("type", "30"));
    }

    /** A tap; idling lets ButterKnife's click debouncing take the next tap. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Waits until a screen opens another and returns the intent. */
    private Intent next() throws Exception {
        // Peeks first, so the intent is taken off the queue only once it exists.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return shadowOf(confirm).getNextStartedActivity();
    }
}
