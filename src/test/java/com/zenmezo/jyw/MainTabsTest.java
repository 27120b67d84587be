/*
 * Covers the main screen: the bottom radio group switching tabs and the bar title, and the Account
 * tab sending guests to login. It also covers the update dialog and download when the server
 * publishes a newer version, and the double back press that exits the process. The main field
 * holds the activity under test, and title and tab read or drive it, so each test must launch it
 * first.
 */
package com.zenmezo.jyw;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends AppTestBase {
    private MainActivity main;

    /**
     * Reads the title from the action bar's custom view, which is where the screen places it.
     */
    private String title() {
        return ((TextView) main.getActionBar().getCustomView().findViewById(R.id.tv_bartitle)).getText().toString();
    }

    /**
     * Clicks a tab button and reports which tab ends up checked. That differs from the clicked one
     * when the screen refuses the switch.
     */
    private int tab(int id) {
        main.findViewById(id).performClick();
        idle();
        return ((RadioGroup) main.findViewById(R.id.tab_menu)).getCheckedRadioButtonId();
    }

    @Test
    public void radioGroupSwitchesTabsAndAccountNeedsLogin() throws Exception {
        main = launch(MainActivity.class);
        assertEquals("示例财富", title());
        assertEquals(R.id.rb_Investment, tab(R.id.rb_Investment));
        assertEquals("理财", title());
        // A guest pressing Account starts login, while Investment stays checked and the title is
        // unchanged.
        assertEquals(R.id.rb_Investment, tab(R.id.rb_Account));
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
        assertEquals("理财", title());
        assertEquals(R.id.rb_More, tab(R.id.rb_More));
        assertEquals("更多", title());
        assertEquals(R.id.rb_Home, tab(R.id.rb_Home));
        assertEquals("示例财富", title());
        login(RICH_USER, PASSWORD);
        // After login the same button does switch tabs and starts nothing.
        assertEquals(R.id.rb_Account, tab(R.id.rb_Account));
        assertNull(nextActivity(main));
        assertEquals("我的账户", title());
    }

    @Test
    public void newerVersionShowsUpdateDialogThenDownloadsAndInstalls() throws Exception {
        // Version 2 is newer than the version 1 put back in the finally block, so only this test
        // sees an update and later tests do not.
        server.publishVersion(2, "1.1", "修复已知问题");
        try {
            main = launch(MainActivity.class);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    // The dialog must be showing and name version 1.1 before the test reads its
                    // text.
                    return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "发现新版本 1.1") != null;
                }
            });
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(find(dialog, "修复已知问题"));
            find(dialog, "立即更新").performClick();
            // Choosing update closes the dialog and announces the download with a toast.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("正在下载新版本...", ShadowToast.getTextOfLatestToast());
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install intent points at the downloaded file, which must not be empty.
            assertTrue(new File(install.getData().getPath()).length() > 0);
        } finally {
            server.publishVersion(1, "1.0", "当前版本");
        }
    }

    @Test
    public void backTwiceWithinHalfASecondExits() {
        main = launch(MainActivity.class);
        back();
        // The first press only warns and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // The replacement manager permits every check except exit. Exit becomes an exception
        // carrying the status, so a call to System.exit ends in the catch below instead of
        // stopping the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            back();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // The previous manager is restored whether or not the exit happened.
            System.setSecurityManager(old);
        }
        assertEquals("exit 0", exit);
    }

    private void back() {
        // Both the down and the up event are sent, so the press reaches the screen whichever of
        // the two it handles.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
