/*
 * Serves as the base for the app's Robolectric tests. It runs a local lending server once, resets
 * the app's static state before every test, and offers helpers that drive screens and the server.
 * Setup goes straight through ApiService with call, which waits for a reply with error code 0.
 * Server-side effects, such as payment confirmation and auth codes, come from server. Every wait
 * idles the main looper in a loop, so replies posted from network threads are delivered on the
 * test thread, and after each test the pending work runs and open requests are cancelled.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.request.AuthcodeBody;
import com.zenmezo.jyw.request.CertifyBody;
import com.zenmezo.jyw.request.PayBody;
import com.zenmezo.jyw.request.PaypasswordBody;
import com.zenmezo.jyw.request.RechargeBody;
import com.zenmezo.jyw.request.RegisterBody;
import com.zenmezo.jyw.response.BaseResp;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;

import lendingserver.LendingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    /**
     * Shared random source for fresh mobiles and ID numbers.
     */
    private static final Random RND = new Random();
    /**
     * Static, so one server and the users registered on it live across tests in the same sandbox.
     */
    protected static LendingServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // Only the first test starts the server; later tests reuse it and the base URL set here.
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
        // Runs queued main-thread work first, so replies already delivered are handled inside this
        // test.
        idle();
        // A reply still in flight would land in the next test and store this test's token pair.
        HttpCallbacks.cancelAll();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as replies from the server arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall-clock time. The condition is checked before the deadline,
        // so a condition met in the last round still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting");
            }
            // The short sleep lets network threads post their replies before the next idle.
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
                // The view may not exist yet while a layout is still loading, so null counts as
                // not yet.
                return view != null && text.equals(((TextView) view).getText().toString());
            }
        });
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup takes the activity through create, start, resume and visible, so its views and its
        // first requests exist on return.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String nextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Takes the intent off the started-activity queue, so a second call sees the next one.
        // Returns null when none was started.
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
        // Login is checked by the server, so the screen closes only after its reply.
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
        // Eight digits from 10000000 to 99999999 after 137 make an 11-digit mobile; for example, a
        // draw of 5 gives 13710000005.
        final String mobile = "137" + (10000000 + new Random().nextInt(90000000));
        final RegisterActivity r = launch(RegisterActivity.class);
        type(r, R.id.mobile, mobile);
        r.findViewById(R.id.btnsendVerificationCode).performClick();
        waitForToast("验证码发送成功");
        // The code the server issued for flag 0, read straight from the server instead of from an
        // SMS.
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
        // Registration itself must lead to MainActivity.
        assertEquals(MainActivity.class.getName(), nextActivity(r));
        return mobile;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view whose check answers at once and asserts the toast it shows. */
    protected static void click(Activity activity, int id, String toast) {
        // Reset first, so a toast from earlier cannot satisfy the check.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The first TextView under view that shows text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth-first in pre-order, so the first match in child order wins. For a view
        // that is not a group, the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the latest AlertDialog shows text. */
    protected static void waitForAlert(final String text) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text) != null);
    }

    /** Clicks the view showing text in the latest AlertDialog (MaterialDialog shows one). */
    protected static void tap(String text) {
        View view = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text);
        // Fails, with the text as the message, when no view shows it.
        assertNotNull(text, view);
        view.performClick();
    }

    /** A fresh resident ID number with its check character. */
    protected static String idNumber() {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        StringBuilder cid = new StringBuilder();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The first digit is 1 to 9, so the number never starts with 0.
            int digit = i == 0 ? 1 + RND.nextInt(9) : RND.nextInt(10);
            cid.append(digit);
            sum += digit * weights[i];
        }
        // Each of the 17 digits is multiplied by its weight, and the sum mod 11 indexes this
        // string. A sum of 100 leaves 1 and so gives '0'; a remainder of 2 gives 'X'.
        return cid.append("10X98765432".charAt(sum % 11)).toString();
    }

    protected static ApiService api() {
        return ApiService.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Registers a fresh "137" mobile, logs it in and takes it through steps 1 to level. */
    protected static String newUser(int level) throws Exception {
        // Built the same way as register's mobile, but from RND.
        String mobile = "137" + (10000000 + RND.nextInt(90000000));
        AuthcodeBody code = new AuthcodeBody(RuntimeEnvironment.getApplication());
        code.setMobileno(mobile);
        code.setCodeflag("0");
        call(c -> api().getAuthcode(code, c));
        RegisterBody register = new RegisterBody(RuntimeEnvironment.getApplication());
        register.setMobileno(mobile);
        register.setPassword(PASSWORD);
        // The server's code for flag 0, matching the code requested just above.
        register.setAuthcode(server.authcode(mobile, "0"));
        call(c -> api().register(register, c));
        login(mobile, PASSWORD);
        // Steps run in order because each needs the earlier ones; a recharge, for instance, needs
        // the pay password. Level 0 only registers and logs in.
        for (int i = 1; i <= level; i++) {
            step(i);
        }
        return mobile;
    }

    /**
     * For the logged-in user: 1 certifies, 2 sets the pay password, 3 recharges 4000, 4 invests 3000
     * in P1004 (three red packets to open).
     */
    protected static void step(int level) throws Exception {
        // Any level above 3 takes the investment branch.
        if (level == 1) {
            CertifyBody certify = new CertifyBody(RuntimeEnvironment.getApplication());
            certify.setUsername("赵六");
            certify.setUsercid(idNumber());
            call(c -> api().certify(certify, c));
        } else if (level == 2) {
            call(c -> api().payPassword(new PaypasswordBody(RuntimeEnvironment.getApplication()), c));
            // Setting the pay password waits for the platform's confirmation, just as a payment
            // does, and confirm supplies it.
            confirm();
        } else if (level == 3) {
            recharge("4000");
        } else {
            PayBody pay = new PayBody(RuntimeEnvironment.getApplication());
            pay.setId("P1004");
            pay.setShares(3000);
            call(c -> api().pay(pay, c));
            confirm();
        }
    }

    /** Recharges the logged-in user (pay password set) and has the platform confirm it. */
    protected static void recharge(String amount) throws Exception {
        RechargeBody recharge = new RechargeBody(RuntimeEnvironment.getApplication());
        recharge.setAmount(amount);
        call(c -> api().recharge(recharge, c));
        confirm();
    }

    /** The payment platform completes the logged-in user's latest pending payment. */
    protected static void confirm() {
        // Uses the userid of UserRepository's last user, which must be the logged-in user.
        server.confirmPayment(new UserRepository(RuntimeEnvironment.getApplication()).getLastUser().getUserid());
    }

    /** Sends a setup call through the app's ApiService and waits for a successful reply. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void call(Consumer<HttpCallbacks.ResponseCallback> request) throws Exception {
        // A one-element array lets the anonymous callback hand its reply back to this method.
        final BaseResp[] reply = new BaseResp[1];
        // onFailure records nothing, so a failed request leaves the reply null and waitFor times
        // out after 10 s.
        request.accept(new HttpCallbacks.ResponseCallback<BaseResp>() {
            @Override
            public void onFailure(Request r, Exception e) {
            }

            @Override
            public void onResponse(BaseResp response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        // Any reply with a nonzero error code fails the test, showing the server's message.
        assertEquals(reply[0].getErrormsg(), 0, reply[0].getErrorcode());
    }

    /** Checks the screen opened LoginActivity for a result, then comes back from it without logging in. */
    protected static void backFromLogin(Activity a) {
        // Takes the request that was started for a result, which must be for LoginActivity.
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login must close the screen.
        shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    /** Whether the screen's list has rows and the view id shows text in each. */
    protected static boolean all(Activity a, int id, String text) {
        // Walks only the data rows; a mismatch in any of them returns false at once.
        for (int i = 0; i < rows(a); i++) {
            if (!cell(a, i, id).equals(text)) return false;
        }
        // An empty list gives false, even though no row failed.
        return rows(a) > 0;
    }

    protected static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.expand_list)).getRefreshableView();
    }

    protected static int rows(Activity a) {
        ListView l = list(a);
        // Header and footer views are not counted as rows.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    protected static String cell(Activity a, int row, int id) {
        ListView l = list(a);
        // Builds the row view afresh from the adapter with no recycled view, offset by the header
        // count.
        return ((TextView) l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l).findViewById(id)).getText().toString();
    }

    /** Drags the screen's list down (or up, to its end) past the loading row and lets go. */
    protected static void pull(Activity a, boolean up) {
        ListView l = list(a);
        // Moves the list to its top, or to its second-to-last position for a pull up, before the
        // gesture starts.
        l.setSelection(up ? l.getCount() - 2 : 0);
        idle();
        ViewGroup v = (ViewGroup) a.findViewById(R.id.expand_list);
        long t = SystemClock.uptimeMillis();
        // Starts at mid height, and d sets the direction. For a pull down on a 600 px list, the
        // points are 300, 330, 340, 1300 and 1300.
        int y = v.getHeight() / 2, d = up ? -1 : 1;
        int[] ys = {y, y + d * 30, y + d * 40, y + d * 1000, y + d * 1000};
        for (int i = 0; i < 5; i++) {
            // DOWN, three MOVEs and UP: two small steps come before the long move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, ys[i], 0));
        }
        idle();
    }

    /** A finger drag over the list (down from the top or up from the bottom) and its release. */
    protected static void drag(PullToRefreshListView pull, boolean down) {
        for (int i = 0; i < 20; i++) {
            // Twenty full-height scrolls are meant to leave the list at its top, or at its bottom.
            pull.getRefreshableView().scrollListBy(down ? -pull.getHeight() : pull.getHeight());
        }
        idle();
        long t = SystemClock.uptimeMillis();
        // The finger starts 5 px inside the edge it drags away from.
        float x = pull.getWidth() / 2f, y = down ? 5 : pull.getHeight() - 5;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            // Thirty moves, 10 ms apart and 15 px each, carry the finger 450 px, and it is lifted
            // there at 400 ms.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + (down ? 15 : -15) * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + (down ? 450 : -450), 0));
        // Cleared so that later checks see only toasts caused by the release.
        ShadowToast.reset();
    }

    /** Opens a column of the drop-down menu and picks an option, as a tap would. */
    protected static void choose(Activity a, int column, int option) {
        ((ViewGroup) a.findViewById(R.id.dropDownMenu)).getChildAt(column).performClick();
        // The column tap opens a popup whose content is the option list.
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position and id are both the option index.
        options.performItemClick(options, option, option);
    }
}
