/*
 * Drives RegisterActivity through the SMS code button and its countdown, the form checks, server
 * refusals, automatic login after sign-up and the agreement link. Tests use random mobile numbers
 * so repeated runs do not collide with accounts already on the test server. They advance the
 * paused main looper to run the 180-second countdown without waiting for it.
 */
package com.zenmezo.jyw;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.RegisterActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up with an SMS code, the form checks, automatic login, the agreement page. */
public class RegisterTest extends AppTestBase {
    @Test
    public void codeCountdownRegisterThenLoggedInOnMain() throws Exception {
        // A random eight-digit suffix after 137 gives a fresh number on each run.
        String mobile = String.format("137%08d", new Random().nextInt(100000000));
        RegisterActivity r = launch(RegisterActivity.class);
        Button send = (Button) r.findViewById(R.id.btnsendVerificationCode);
        type(r, R.id.mobile, mobile);
        send.performClick();
        waitForToast("验证码发送成功");
        // The button is disabled and shows the seconds left; after 180 s of looper time it is
        // enabled again with the resend label.
        assertEquals("180秒", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());

        // The test server hands out the code it sent to this number.
        type(r, R.id.verificationCode, server.authcode(mobile, "0"));
        type(r, R.id.password, "abc123");
        type(r, R.id.password2, "abc123");
        r.findViewById(R.id.btn_register).performClick();
        // Success closes the screen, opens MainActivity, saves the user as the last user and
        // stores both tokens, so no separate login is needed.
        waitFor(() -> r.isFinishing());
        assertEquals(MainActivity.class.getName(), nextActivity(r));
        assertEquals(mobile, new UserRepository(r).getLastUser().getMobileno());
        assertFalse(PrefsStore.getToken(r).isEmpty());
        assertFalse(PrefsStore.getRefToken(r).isEmpty());
    }

    @Test
    public void codeReplyAfterLeavingStartsNoCountdown() throws Exception {
        // Built with a controller so the screen can be paused, stopped and destroyed before the
        // code reply arrives.
        ActivityController<RegisterActivity> r = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(r.get(), R.id.mobile, String.format("137%08d", new Random().nextInt(100000000)));
        r.get().findViewById(R.id.btnsendVerificationCode).performClick();
        r.get().onBackPressed();
        r.pause().stop().destroy();
        waitForToast("验证码发送成功");
        // The reply still brings its toast after the screen is gone, and running out the countdown
        // time afterwards must raise nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
    }

    @Test
    public void formChecksRunInOrderAndSendNothing() {
        RegisterActivity r = launch(RegisterActivity.class);
        // The checks stop at the first failure and send nothing, so each step fills in one field
        // and expects the next message.
        click(r, R.id.btnsendVerificationCode, "请输入手机号");
        type(r, R.id.mobile, "1234567890");
        click(r, R.id.btnsendVerificationCode, "请输入正确的手机号");
        // Register checks the mobile number first and shows the same message as the code button.
        click(r, R.id.btn_register, "请输入正确的手机号");
        type(r, R.id.mobile, "13712345678");
        click(r, R.id.btn_register, "请输入验证码");
        type(r, R.id.verificationCode, "123456");
        click(r, R.id.btn_register, "请输入密码");
        type(r, R.id.password, "12345");
        click(r, R.id.btn_register, "请输入6个以上的字符做为密码");
        type(r, R.id.password, "123456");
        click(r, R.id.btn_register, "请再次输入密码");
        type(r, R.id.password2, "1234567");
        click(r, R.id.btn_register, "两次密码不一致，请输入一致的密码");
        // A mismatch clears only the second password and keeps the first.
        assertEquals("", text(r, R.id.password2));
        assertEquals("123456", text(r, R.id.password));
        type(r, R.id.password2, "123456");
        ((CheckBox) r.findViewById(R.id.checkBox)).setChecked(false);
        click(r, R.id.btn_register, "\u8bf7\u5148\u9605\u8bfb\u6ce8\u518c\u534f\u8bae");
        // None of the failed taps started an activity.
        assertNull(nextActivity(r));
    }

    @Test
    public void serverRefusalsKeepTheScreen() throws Exception {
        RegisterActivity r = launch(RegisterActivity.class);
        Button send = (Button) r.findViewById(R.id.btnsendVerificationCode);
        type(r, R.id.mobile, NEW_USER);
        send.performClick();
        // An already registered number is refused, and the button stays enabled with no countdown
        // started.
        waitForToast("该手机号已注册");
        assertTrue(send.isEnabled());
        type(r, R.id.mobile, String.format("135%08d", new Random().nextInt(100000000)));
        type(r, R.id.verificationCode, "000000x");
        type(r, R.id.password, PASSWORD);
        type(r, R.id.password2, PASSWORD);
        r.findViewById(R.id.btn_register).performClick();
        // A wrong code keeps the screen open and starts nothing.
        waitForToast("验证码错误或已过期");
        assertFalse(r.isFinishing());
        assertNull(nextActivity(r));
    }

    @Test
    public void agreementOpensInBrowserPage() {
        RegisterActivity r = launch(RegisterActivity.class);
        r.findViewById(R.id.registrationAgreement).performClick();
        // Idling lets the click run before the started intent is read.
        idle();
        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/app_regagree.html", next.getStringExtra("url"));
        assertEquals("注册协议", next.getStringExtra("title"));
    }
}
