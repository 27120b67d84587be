/*
 * Runs the forgot-password screen against the test server. The first test does a full reset with
 * the SMS code read back from the server, then logs in with the new password. The second checks
 * the form one rule at a time, in the order the confirm button applies them, before reaching the
 * server's own refusals.
 */
package com.zenmezo.jyw;

import com.zenmezo.jyw.ui.ForgotPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot password with an SMS code, the form checks, the reset. */
public class ForgotPasswordTest extends AppTestBase {
    @Test
    public void resetWithSmsCodeThenLoginWithNewPassword() throws Exception {
        String mobile = register();
        final ForgotPasswordActivity f = launch(ForgotPasswordActivity.class);
        type(f, R.id.mobile, mobile);
        f.findViewById(R.id.btnsendVerificationCode).performClick();
        waitForToast("验证码发送成功");
        // Sending starts a 180-second countdown on the button, which stays disabled meanwhile.
        assertEquals("180秒", text(f, R.id.btnsendVerificationCode));
        assertFalse(f.findViewById(R.id.btnsendVerificationCode).isEnabled());
        type(f, R.id.verificationCode, server.authcode(mobile, "1"));
        type(f, R.id.password, "654321");
        type(f, R.id.password2, "654321");
        f.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> f.isFinishing());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        login(mobile, "654321");
    }

    @Test
    public void formChecksInOrderThenServerRefusals() throws Exception {
        ForgotPasswordActivity f = launch(ForgotPasswordActivity.class);
        click(f, R.id.btnsendVerificationCode, "请输入手机号");
        click(f, R.id.btn_confirm, "请输入手机号");
        // Ten digits starting with 2 fail the number check, which is only reached once a number
        // has been entered.
        type(f, R.id.mobile, "2380013800");
        click(f, R.id.btn_confirm, "请输入正确的手机号");
        type(f, R.id.mobile, NEW_USER);
        click(f, R.id.btn_confirm, "请输入验证码");
        type(f, R.id.verificationCode, "000000x");
        click(f, R.id.btn_confirm, "请输入密码");
        // Five characters including the space, one short of the six needed.
        type(f, R.id.password, "1234 ");
        click(f, R.id.btn_confirm, "请输入6个以上的字符做为密码");
        type(f, R.id.password, "12345678");
        click(f, R.id.btn_confirm, "请再次输入密码");
        type(f, R.id.password2, "123456");
        click(f, R.id.btn_confirm, "两次密码不一致，请输入一致的密码");
        // A mismatch clears only the second password field.
        assertEquals("", text(f, R.id.password2));
        assertEquals("12345678", text(f, R.id.password));

        type(f, R.id.password2, "12345678");
        f.findViewById(R.id.btn_confirm).performClick();
        // Every form check now passes, so this refusal comes from the server, and the screen stays
        // open.
        waitForToast("验证码错误或已过期");
        assertFalse(f.isFinishing());
        type(f, R.id.mobile, "13512345678");
        f.findViewById(R.id.btnsendVerificationCode).performClick();
        waitForToast("该手机号未注册");
        // After a refused send the button is enabled again, with no countdown.
        assertTrue(f.findViewById(R.id.btnsendVerificationCode).isEnabled());
    }
}
