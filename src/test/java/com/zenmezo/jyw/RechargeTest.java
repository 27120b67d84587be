/*
 * Walks RechargeActivity through its display and the server's replies for users at different setup
 * stages, with the test server supplying balances, cards and errors. Tapping the recharge button
 * sends a request, and the reply picks the next step: a real-name dialog, a pay-password page, the
 * payment page or a toast. The tests also cover leaving before a reply and an expired token.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;

import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.RealNameActivity;
import com.zenmezo.jyw.ui.RechargeActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {
    @Test
    public void showsBalanceAndCardAndNeedsAmount() throws Exception {
        login(RICH_USER, PASSWORD);
        // The balance comes straight from the availabalance extra and is shown as given, while the
        // card number arrives later, masked, from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("availabalance", "12.50");
        RechargeActivity recharge = launch(RechargeActivity.class, intent);
        assertEquals("12.50", text(recharge.getWindow().getDecorView(), R.id.balance));
        waitForText(recharge.getWindow().getDecorView(), R.id.cardno, "6222 **** **** 3445");
        // A blank space counts as no amount.
        type(recharge, R.id.amount, " ");
        recharge.findViewById(R.id.recharge).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsAskForRealNameThenPayPasswordThenPay() throws Exception {
        String mobile = newUser(0);
        RechargeActivity recharge = launch(RechargeActivity.class);
        // Zero is refused with a different message from blank input.
        type(recharge, R.id.amount, "0");
        recharge.findViewById(R.id.recharge).performClick();
        waitForToast("请输入正确的金额");
        type(recharge, R.id.amount, "100");
        recharge.findViewById(R.id.recharge).performClick();
        // A new user has no real-name verification, so the reply opens a dialog whose confirm
        // leads to RealNameActivity.
        waitForAlert("还未实名认证,请先实名认证");
        tap("确定");
        assertEquals(RealNameActivity.class.getName(), nextActivity(recharge));
        // After step(1) the same tap gets past the real-name check and stops at the missing pay
        // password.
        step(1);
        recharge.findViewById(R.id.recharge).performClick();
        waitForAlert("未设置交易密码,请先设置交易密码");
        tap("确定");
        Intent page = shadowOf(recharge).getNextStartedActivity();
        assertEquals("设置交易密码", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").contains("/sinapay/"));
        // With both set up, the tap leads to LoadHtmlActivity with the payment form as html,
        // carrying type 2 and the amount formatted to two decimals, 100.00.
        step(2);
        recharge.findViewById(R.id.recharge).performClick();
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        page = shadowOf(recharge).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("充值", page.getStringExtra("title"));
        assertEquals(2, page.getIntExtra("type", 0));
        assertTrue(page.getStringExtra("html").contains("100.00"));
        // Closing the account on the server turns the next attempt into a toast instead of a page.
        server.closeAccount(mobile);
        recharge.findViewById(R.id.recharge).performClick();
        waitForToast("未开户");
    }

    @Test
    public void leavingBeforeTheReplyShowsNoDialog() throws Exception {
        newUser(0);
        RechargeActivity recharge = launch(RechargeActivity.class);
        type(recharge, R.id.amount, "100");
        recharge.findViewById(R.id.recharge).performClick();
        // The screen is left right after the tap; once no calls remain and posted work has run, no
        // dialog may appear for the closed screen.
        recharge.onBackPressed();
        waitFor(FundRecordTest::noCalls);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void expiredTokenSendsToLoginAndClosesWhenNotLoggedIn() throws Exception {
        login(RICH_USER, PASSWORD);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        RechargeActivity recharge = launch(RechargeActivity.class);
        // The expired token makes the screen send the user to LoginActivity as soon as it opens.
        waitFor(() -> LoginActivity.class.getName().equals(nextActivity(recharge)));
        type(recharge, R.id.amount, "100");
        recharge.findViewById(R.id.recharge).performClick();
        waitFor(() -> !recharge.isLoggedIn());
        Intent login = shadowOf(recharge).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Cancelling the login result while logged out closes the recharge screen.
        shadowOf(recharge).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(recharge.isFinishing());
    }
}
