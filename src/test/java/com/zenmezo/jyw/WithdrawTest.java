/*
 * Drives the withdrawal screen for a user with free withdrawals left and for a fresh user with
 * none. In the first case the net amount must equal the typed amount, and an empty amount must be
 * refused. The second case checks the 2-yuan fee in the net amount and then presses withdraw
 * repeatedly, changing the user's state between presses. The refusals come in the server's order:
 * not certified, no pay password, no card, then success, and finally a closed account.
 */
package com.zenmezo.jyw;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenmezo.jyw.ui.RealNameActivity;
import com.zenmezo.jyw.ui.WithdrawalsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends AppTestBase {
    @Test
    public void freeWithdrawalsLeftShowAmountAsTyped() throws Exception {
        login(RICH_USER, PASSWORD);
        WithdrawalsActivity withdraw = launch(WithdrawalsActivity.class);
        View root = withdraw.getWindow().getDecorView();
        // The count hint fills only when the validwdinfo reply arrives, so the test waits on it;
        // this user has three free withdrawals.
        waitFor(() -> "3次".equals(((TextView) withdraw.findViewById(R.id.count)).getHint().toString()));
        // Whole digits only, since validwdinfo sends the balance in whole yuan.
        assertTrue(text(root, R.id.balance).matches("\\d+"));
        // maskCard keeps the first and last four digits and puts two groups of stars between them.
        waitForText(root, R.id.cardno, "6222 **** **** 3445");
        type(withdraw, R.id.amount, "10");
        assertEquals("10", text(root, R.id.reality));
        type(withdraw, R.id.amount, "");
        assertEquals(View.GONE, withdraw.findViewById(R.id.linearLayout).getVisibility());
        withdraw.findViewById(R.id.withdrawals).performClick();
        // Read without waiting, so this message must come before any server reply.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feeWithoutFreeWithdrawalsThenResultsByUserState() throws Exception {
        String mobile = newUser(0);
        WithdrawalsActivity withdraw = launch(WithdrawalsActivity.class);
        View root = withdraw.getWindow().getDecorView();
        View net = withdraw.findViewById(R.id.linearLayout);
        waitFor(() -> "0".equals(text(root, R.id.balance)));
        assertEquals("0次", ((TextView) withdraw.findViewById(R.id.count)).getHint().toString());
        assertEquals("0", text(root, R.id.reality));
        assertEquals(View.GONE, net.getVisibility());
        type(withdraw, R.id.amount, "10");
        // With no free withdrawals the 2-yuan fee is taken: 10 - 2 = 8.00, and the net line shows.
        assertEquals("8.00", text(root, R.id.reality));
        assertEquals(View.VISIBLE, net.getVisibility());
        type(withdraw, R.id.amount, "2");
        // At 2 yuan nothing would remain after the fee, so the net reads 0 and its line is hidden.
        assertEquals("0", text(root, R.id.reality));
        assertEquals(View.GONE, net.getVisibility());
        withdraw.findViewById(R.id.withdrawals).performClick();
        // moneyState checks a closed account, then certification, then the pay password, so this
        // fresh user meets the certification refusal first.
        waitForAlert("还未实名认证,请先实名认证");
        tap("确定");
        assertEquals(RealNameActivity.class.getName(), nextActivity(withdraw));
        step(1);
        withdraw.findViewById(R.id.withdrawals).performClick();
        waitForAlert("未设置交易密码,请先设置交易密码");
        tap("确定");
        Intent page = shadowOf(withdraw).getNextStartedActivity();
        assertEquals("设置交易密码", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").contains("/sinapay/"));
        step(2);
        step(3);
        type(withdraw, R.id.amount, "100");
        withdraw.findViewById(R.id.withdrawals).performClick();
        // The server's withdraw checks the card before the balance, so this message comes first.
        waitForToast("请先绑定银行卡");
        server.bindCard(mobile, "CMB", "6225880000001111");
        withdraw.findViewById(R.id.withdrawals).performClick();
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        page = shadowOf(withdraw).getNextStartedActivity();
        assertEquals("提现", page.getStringExtra("title"));
        assertEquals(3, page.getIntExtra("type", 0));
        // The platform page prints the amount with two decimals.
        assertTrue(page.getStringExtra("html").contains("100.00"));
        server.closeAccount(mobile);
        withdraw.findViewById(R.id.withdrawals).performClick();
        // A closed account is checked before everything else, so even this user, otherwise able to
        // withdraw, is refused.
        waitForToast("未开户");
    }
}
