package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.RegisterActivity;
import com.zenmezo.jyw.utils.ApiService;
import com.zenmezo.jyw.utils.HttpCallbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import lendingserver.LendingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the lending-server stand-in once per sandbox and points the app at it; drives screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A seeded user: certified, pay password set, a bound card and a bound mail address. */
    protected static final String RICH_USER = "13800138000";
    /** A seeded user with no certification, no pay password and no money. */
    protected static final String NEW_USER = "13900139000";
    protected static final String PASSWORD = "123456";
    protected static LendingServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = LendingServer.start(0);
            System.setProperty("jyw.base_url", server.url());
        }
        // ApiService keeps the first test's application context; each test has a new application.
        Field instance = ApiService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife drops clicks until the main looper runs its re-enable task; a test may end before it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void runPendingWork() {
        idle();
        // A reply still in flight would land in the next test and store this test's token pair.
        HttpCallbacks.cancelAll();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as replies from the server arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void waitForText(final View root, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = root.findViewById(id);
                return view != null && text.equals(((TextView) view).getText().toString());
            }
        });
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String nextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Logs in through LoginActivity, as the user would, and waits until it closes. */
    protected static void login(String mobile, String password) throws Exception {
        final LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.userName, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(login.isFinishing());
    }

    /** Signs a fresh mobile up through RegisterActivity, which logs it in and opens MainActivity. */
    protected static String register() throws Exception {
        final String mobile = "137" + (10000000 + new Random().nextInt(90000000));
        final RegisterActivity r = launch(RegisterActivity.class);
        type(r, R.id.mobile, mobile);
        r.findViewById(R.id.btnsendVerificationCode).performClick();
        waitForToast("验证码发送成功");
        type(r, R.id.verificationCode, server.authcode(mobile, "0"));
        type(r, R.id.password, PASSWORD);
        type(r, R.id.password2, PASSWORD);
        r.findViewById(R.id.btn_register).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return r.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), nextActivity(r));
        return mobile;
    }
}
