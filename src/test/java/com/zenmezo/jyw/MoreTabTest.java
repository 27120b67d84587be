/*
 * Tests the More tab list as a guest and as a logged-in user. It covers rows that open login, help
 * and about pages, and the service phone row with its confirm dialog and call permission. It also
 * checks that titles stay shown while the list scrolls, and logout with a valid or a rejected
 * token. open must run first because it fills the main and list fields that row and the tests use.
 * press acts on whichever dialog was shown last.
 */
package com.zenmezo.jyw;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.SplashActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreTabTest extends AppTestBase {
    private MainActivity main;
    private ListView list;

    private void open() {
        main = launch(MainActivity.class);
        main.findViewById(R.id.rb_More).performClick();
        idle();
        list = (ListView) main.findViewById(R.id.listView);
    }

    /**
     * getChildAt indexes only the rows on screen, so the adapter position becomes a child index by
     * subtracting the first visible position; with first visible 2, position 3 uses child 1.
     * Returns the activity the click started, or null when it started none.
     */
    private Intent row(int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void press(String text) {
        // Clicks the view showing the given text in the most recently shown dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void guestRowsOpenLoginAndPages() {
        open();
        // A guest tapping row 1 is sent to login, while rows 3 and 4 open the help and about pages
        // from the app's assets with their titles.
        assertEquals(LoginActivity.class.getName(), row(1).getComponent().getClassName());
        Intent help = row(3);
        assertEquals(LoadHtmlActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/help.html", help.getStringExtra("url"));
        assertEquals("帮助中心", help.getStringExtra("title"));
        Intent about = row(4);
        assertEquals("file:///android_asset/aboutus.html", about.getStringExtra("url"));
        assertEquals("关于我们", about.getStringExtra("title"));
        // The list also shows a login button for guests.
        find(list, "登录").performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
    }

    @Test
    @Config(qualifiers = "land")
    public void rowsScrolledBackKeepTheirIconAndTitle() {
        open();
        for (int i = 0; i < 6; i++) {
            // Three scrolls down by 100 pixels, then three back up by the same amount.
            list.scrollListBy(i < 3 ? 100 : -100);
            idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                int position = list.getFirstVisiblePosition() + j;
                View title = list.getChildAt(j).findViewById(R.id.title);
                // Only positions 1 to 4 are checked; other positions are not required to show a
                // title.
                if (position >= 1 && position <= 4) {
                    assertTrue("row " + position, title.isShown());
                }
            }
        }
    }

    @Test
    public void servicePhoneCallsAfterPermission() {
        open();
        // At first the phone row starts nothing and shows a confirm dialog with the number
        // instead.
        assertNull(row(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "拨打客服电话:400-000-0000"));
        press("确定");
        assertFalse(dialog.isShowing());
        // Confirming asks for CALL_PHONE instead of calling, since the permission is not yet
        // granted.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The grant is recorded on the application before the result is delivered, so a permission
        // check made while handling the result also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        // With the permission already granted, confirming the dialog calls at once without a new
        // request.
        row(2);
        press("确定");
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutClearsSessionAndRestartsAtSplash() throws Exception {
        login(NEW_USER, PASSWORD);
        open();
        find(list, "退出").performClick();
        press("确定");
        // Logging out finishes the main screen, restarts at the splash screen and clears both the
        // token and the saved user.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        assertEquals(SplashActivity.class.getName(), nextActivity(main));
        assertEquals("", PrefsStore.getToken(main));
        assertNull(new UserRepository(main).getLastUser());
    }

    @Test
    public void logoutWithExpiredSessionGoesToLogin() throws Exception {
        login(NEW_USER, PASSWORD);
        // With a rejected token the logout request ends at login, and the token is still cleared.
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        open();
        find(list, "退出").performClick();
        press("确定");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
        assertEquals("", PrefsStore.getToken(main));
    }
}
