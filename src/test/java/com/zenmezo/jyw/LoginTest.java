/*
 * Checks several login rules. A successful login leaves a token, a refresh token and a user record
 * behind. A later request keeps a good token, while a rejected one clears it and opens login.
 * Blank fields are refused before any request, and a wrong password leaves nothing stored.
 */
package com.zenmezo.jyw;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.response.UserReq;
import com.zenmezo.jyw.ui.ForgotPasswordActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MailBindActivity;
import com.zenmezo.jyw.ui.RegisterActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login, the stored token pair and user, 1105 to login. */
public class LoginTest extends AppTestBase {
    @Test
    public void loginStoresPairAndUserThenLaterCallsCarryIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        login(NEW_USER, PASSWORD);
        String token = PrefsStore.getToken(app);
        assertFalse(token.isEmpty());
        assertFalse(PrefsStore.getRefToken(app).isEmpty());
        UserReq user = new UserRepository(app).getLastUser();
        assertEquals(NEW_USER, user.getMobileno());
        assertNotNull(user.getUserid());

        // MailBindActivity asks the server (isemail) for a user without a bound mail.
        Intent mail = new Intent(app, MailBindActivity.class).putExtra("isMail", true);
        final MailBindActivity bind = launch(MailBindActivity.class, mail);
        // The dialog shown during the request is dismissed when the answer arrives, so its closing
        // marks the end of the call.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.confirm).getVisibility());
        assertNull(nextActivity(bind));
        // The server accepted the stored token, so the request must leave it exactly as it was.
        assertEquals(token, PrefsStore.getToken(app));

        // A token the server rejects makes the same request end at LoginActivity, with the stored
        // token emptied.
        PrefsStore.setToken(app, "stale");
        final MailBindActivity stale = launch(MailBindActivity.class, mail);
        waitFor(() -> shadowOf(stale).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextActivity(stale));
        assertEquals("", PrefsStore.getToken(app));
    }

    @Test
    public void bothFieldsRequiredAndWrongPasswordStays() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_login, "请输入账户");
        // Spaces alone count as an empty account and give the same prompt as no input; the same
        // holds for the password below.
        type(login, R.id.userName, "  ");
        click(login, R.id.btn_login, "请输入账户");
        type(login, R.id.userName, NEW_USER);
        type(login, R.id.password, "  ");
        click(login, R.id.btn_login, "请输入密码");
        // A well-formed but wrong password reaches the server, whose refusal is shown as a toast
        // while the screen stays open.
        type(login, R.id.password, "1234567");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", PrefsStore.getToken(login));
        // No user record is saved when login fails.
        assertNull(new UserRepository(login).getLastUser());
    }

    @Test
    public void linksOpenSignUpAndForgotPassword() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        idle();
        assertEquals(RegisterActivity.class.getName(), nextActivity(login));
        login.findViewById(R.id.tv_forgot_password).performClick();
        idle();
        assertEquals(ForgotPasswordActivity.class.getName(), nextActivity(login));
    }
}
