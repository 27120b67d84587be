/*
 * Checks BankCardActivity against the server. It covers the masked card with its bank name and
 * icon for a bound user, and the empty view for a user with no card. It also covers loading after
 * a login prompted by a bad token, and unbinding through a confirmation, an SMS code dialog and
 * its checks.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmezo.jyw.ui.BankCardActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends AppTestBase {
    @Test
    public void showsTheBoundCardOrTheEmptyView() throws Exception {
        login(RICH_USER, PASSWORD);
        BankCardActivity bank = launch(BankCardActivity.class);
        View root = bank.getWindow().getDecorView();
        // Only the first and last four digits are shown, in groups of four.
        waitForText(root, R.id.bankCardNo, "6222 **** **** 3445");
        assertEquals("工商银行", text(root, R.id.bankCardName));
        ImageView icon = (ImageView) bank.findViewById(R.id.bankicon);
        assertEquals(R.mipmap.icbc, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, bank.findViewById(R.id.linearLayout2).getVisibility());
        assertEquals("解绑", text(root, R.id.tv_barRight));
        // Logging in as NEW_USER replaces the session, so the next screen loads that user's empty
        // card state.
        login(NEW_USER, PASSWORD);
        BankCardActivity none = launch(BankCardActivity.class);
        waitFor(() -> none.findViewById(R.id.linearLayout2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.tv_barRight).getVisibility());
    }

    @Test
    public void expiredTokenLogsInThenLoadsTheCard() throws Exception {
        login(RICH_USER, PASSWORD);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        BankCardActivity bank = launch(BankCardActivity.class);
        // The refused request logs the screen out and starts LoginActivity.
        waitFor(() -> !bank.isLoggedIn());
        Intent login = shadowOf(bank).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login(RICH_USER, PASSWORD);
        // After a real login, the OK result makes the screen load the card.
        shadowOf(bank).receiveResult(login, Activity.RESULT_OK, null);
        waitForText(bank.getWindow().getDecorView(), R.id.bankCardNo, "6222 **** **** 3445");
    }

    @Test
    public void unbindsWithTicketThenSmsCode() throws Exception {
        String mobile = newUser(0);
        server.bindCard(mobile, "CMB", "6225880000001111");
        BankCardActivity bank = launch(BankCardActivity.class);
        // 6225880000001111 shows as 6225 **** **** 1111.
        waitForText(bank.getWindow().getDecorView(), R.id.bankCardNo, "6225 **** **** 1111");
        // Each try holds the code to enter and the toast expected; null means the code the server
        // issued for unbind.
        String[][] tries = {{"", "请输入验证码"}, {"1", "验证码错误或已过期"}, {null, "您已成功解绑银行卡"}};
        for (String[] code : tries) {
            // Every try starts again from the unbind button, its confirmation and the code dialog.
            bank.findViewById(R.id.tv_barRight).performClick();
            tap("确定");
            waitForAlert("验证码已发送到您的手机，请输入");
            View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
            ((TextView) dialog.findViewById(R.id.code)).setText(code[0] == null ? server.authcode(mobile, "unbind") : code[0]);
            tap("确定");
            waitForToast(code[1]);
        }
        // A successful unbind closes the screen.
        assertTrue(bank.isFinishing());
    }
}
