/*
 * Drives the security menu and the screens its rows open, checking each row's status label against
 * the signed-in user and the intent each tap starts. A fully set-up user shows certified and bound
 * labels, while a fresh user goes through real-name certification from empty fields to a rejected
 * and then an accepted ID number, after which the menu reads certified. Other tests bind and
 * change a mail address around its activation, leave the real-name screen before its reply
 * arrives, and change the login password through each input check.
 */
package com.zenmezo.jyw;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.ui.EditLoginPwdActivity;
import com.zenmezo.jyw.ui.EditMainBindActivity;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.MailBindActivity;
import com.zenmezo.jyw.ui.RealNameActivity;
import com.zenmezo.jyw.ui.SecurityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security menu, real-name, phone and mail binding, login and pay passwords. */
public class SecurityTest extends AppTestBase {
    private static ListView list(SecurityActivity s) {
        return (ListView) s.findViewById(R.id.listView);
    }

    /** The row's view as the menu's adapter makes it. */
    private static View row(SecurityActivity s, int position) {
        // No recycled view is passed, so each call asks the adapter for a new row built from its
        // current data, with the list as parent.
        return list(s).getAdapter().getView(position, null, list(s));
    }

    /** Taps a menu row and waits for the screen it starts. */
    private static Intent tap(SecurityActivity s, int position) throws Exception {
        list(s).performItemClick(row(s, position), position, position);
        // The started screen may only appear after the click's work runs, so this polls. Peeking
        // leaves the intent queued, and the get below removes it, so the next tap waits for a
        // fresh one.
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity();
    }

    /**
     * The same activity binds the phone when isMail is false and the mail address when it is true,
     * as rows 1 and 2 show.
     */
    private static Intent mailBind(boolean isMail) {
        return new Intent(RuntimeEnvironment.getApplication(), MailBindActivity.class).putExtra("isMail", isMail);
    }

    @Test
    public void menuOfRichUserShowsStatusAndOpensEachScreen() throws Exception {
        login(RICH_USER, PASSWORD);
        SecurityActivity s = launch(SecurityActivity.class);
        assertEquals("已认证", text(row(s, 0), R.id.value));
        assertEquals("已绑定", text(row(s, 1), R.id.value));
        assertEquals("已绑定", text(row(s, 2), R.id.value));
        // Row 4's title offers a change rather than a set because this user already has a pay
        // password; a fresh user sees the set title.
        assertEquals("修改支付密码", text(row(s, 4), R.id.title));
        assertEquals(RealNameActivity.class.getName(), tap(s, 0).getComponent().getClassName());
        // Each default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by default.
        assertFalse(tap(s, 1).getBooleanExtra("isMail", true));
        assertTrue(tap(s, 2).getBooleanExtra("isMail", false));
        assertEquals(EditLoginPwdActivity.class.getName(), tap(s, 3).getComponent().getClassName());
        // Row 4 opens an in-app web page whose title and url come as extras; the url must lie
        // under the test server's base url.
        Intent page = tap(s, 4);
        assertEquals(LoadHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("\u4fee\u6539\u4ea4\u6613\u5bc6\u7801", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith(server.url()));

        RealNameActivity real = launch(RealNameActivity.class);
        assertEquals("张三", text(real.getWindow().getDecorView(), R.id.username));
        MailBindActivity phone = launch(MailBindActivity.class, mailBind(false));
        assertEquals("138****8000", text(phone.getWindow().getDecorView(), R.id.email));
    }

    @Test
    public void realNameThenPayPasswordCanBeSet() throws Exception {
        register();
        SecurityActivity s = launch(SecurityActivity.class);
        assertEquals("未认证", text(row(s, 0), R.id.value));
        assertEquals("未绑定", text(row(s, 2), R.id.value));
        assertEquals("设置支付密码", text(row(s, 4), R.id.title));
        // Clicked directly instead of through tap(): without certification no screen starts, so
        // tap() would wait in vain, and a toast asks for real-name certification first.
        list(s).performItemClick(row(s, 4), 4, 4);
        waitForToast("请先实名认证");

        final RealNameActivity real = launch(RealNameActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the isauthen reply
        click(real, R.id.confirm, "请输入姓名");
        type(real, R.id.realName, "赵六");
        click(real, R.id.confirm, "请输入身份证号");
        // Well-formed but with a wrong check character: the first 17 digits weighted 7, 9, 10, 5,
        // 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 sum to 126, and 126 mod 11 is 5, which picks 7 in
        // validIdNumber, not the 4 given.
        type(real, R.id.IDCard, "110101199001011234");
        real.findViewById(R.id.confirm).performClick();
        waitForToast("身份证号码不正确");
        // A new valid number is used because certify refuses an ID that any user already holds.
        String cid = idNumber();
        type(real, R.id.IDCard, cid);
        real.findViewById(R.id.confirm).performClick();
        waitFor(() -> real.isFinishing());

        RealNameActivity shown = launch(RealNameActivity.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(cid, text(shown.getWindow().getDecorView(), R.id.usercid));
        s = launch(SecurityActivity.class);
        assertEquals("已认证", text(row(s, 0), R.id.value));
        assertEquals("设置交易密码", tap(s, 4).getStringExtra("title"));
    }

    @Test
    public void realNameLeftBeforeItsReplyStillCachesIt() throws Exception {
        newUser(1); // certified after its login, so the screen asks the server
        // Opened with no idle of the main looper (setup's visible() idles), so the reply lands after the back press.
        ActivityController<RealNameActivity> real = Robolectric.buildActivity(RealNameActivity.class).create().start().resume();
        // Back is pressed while the isauthen request is still out, then the controller takes the
        // screen through pause, stop and destroy.
        real.get().onBackPressed();
        real.pause().stop().destroy();
        // Passes only if the late reply, handled after the screen is gone, still writes
        // certification 1 to the stored last user.
        waitFor(() -> new UserRepository(RuntimeEnvironment.getApplication()).getLastUser().getCertification() == 1);
    }

    @Test
    public void mailBindActivatedThenChanged() throws Exception {
        String mobile = register();
        final MailBindActivity mail = launch(MailBindActivity.class, mailBind(true));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the isemail reply
        click(mail, R.id.confirm, "请输入邮箱");
        type(mail, R.id.mail, "abc@");
        click(mail, R.id.confirm, "请输入正确的邮箱");
        // A well-formed address that another user already holds is refused: bankEmail answers
        // result 1 when any user has it, and the screen shows this as bind failed.
        type(mail, R.id.mail, "zhangsan@example.com");
        mail.findViewById(R.id.confirm).performClick();
        waitForToast("绑定失败");
        String address = mobile + "@example.com";
        type(mail, R.id.mail, address);
        mail.findViewById(R.id.confirm).performClick();
        waitFor(() -> mail.isFinishing());
        assertEquals("请前往邮箱去激活", ShadowToast.getTextOfLatestToast());

        // Until activation the address stays pending, so only now does the reopened screen show it
        // as bound.
        server.activateEmail(mobile);
        final MailBindActivity bound = launch(MailBindActivity.class, mailBind(true));
        View decor = bound.getWindow().getDecorView();
        waitForText(decor, R.id.email, address);
        TextView edit = (TextView) bound.getActionBar().getCustomView().findViewById(R.id.tv_barRight);
        assertEquals("修改绑定", edit.getText().toString());
        edit.performClick();
        assertEquals(EditMainBindActivity.class.getName(), nextActivity(bound));

        final EditMainBindActivity change = launch(EditMainBindActivity.class);
        type(change, R.id.mail, "zhangsan@example.com");
        change.findViewById(R.id.confirm).performClick();
        waitForToast("修改绑定失败");
        type(change, R.id.mail, "new" + address);
        change.findViewById(R.id.confirm).performClick();
        waitFor(() -> change.isFinishing());
        assertEquals("请前往邮箱去激活", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeLoginPasswordChecksThenLoginWithNew() throws Exception {
        String mobile = register();
        final EditLoginPwdActivity e = launch(EditLoginPwdActivity.class);
        click(e, R.id.confirm, "请输入原始密码");
        type(e, R.id.oldpwd, "12345");
        click(e, R.id.confirm, "请输入新密码");
        type(e, R.id.newpwd, "abcdefg");
        click(e, R.id.confirm, "请确认密码");
        type(e, R.id.confirmPWD, "abcdefh");
        click(e, R.id.confirm, "两次密码不一致，请重新输入");
        type(e, R.id.confirmPWD, "abcdefg");
        // Both new entries now match at 7 characters, so the length message comes from the
        // 5-character old password.
        click(e, R.id.confirm, "密码长度不能少于6位");
        type(e, R.id.oldpwd, "654321");
        e.findViewById(R.id.confirm).performClick();
        // A six-character wrong old password passes the local checks and is refused by the
        // server's mfyloginpwd.
        waitForToast("原密码错误");
        type(e, R.id.oldpwd, PASSWORD);
        e.findViewById(R.id.confirm).performClick();
        waitFor(() -> e.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server stored it.
        login(mobile, "abcdefg");
    }
}
