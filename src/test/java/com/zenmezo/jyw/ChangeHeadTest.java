/*
 * Drives the avatar picker with a fresh user. A tap on a grid cell sends the pick, shows the
 * success toast, closes the screen and stores the photo name on the last user. The second test
 * starts with a bad token, so the pick first goes to the login screen. Only after the login result
 * comes back is the same pick sent again.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zenmezo.jyw.dao.UserRepository;
import com.zenmezo.jyw.ui.ChangeHeadActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeHeadTest extends AppTestBase {
    @Test
    public void pickingAnAvatarSavesItAndCloses() throws Exception {
        newUser(0);
        ChangeHeadActivity head = launch(ChangeHeadActivity.class);
        GridView grid = (GridView) head.findViewById(R.id.gridView1);
        // There are eleven avatars, and cell 3 is checked by its label before it is tapped.
        assertEquals(11, grid.getCount());
        assertEquals("夫人", text(grid.getAdapter().getView(3, null, grid), R.id.name));
        grid.performItemClick(null, 3, 3);
        waitForToast("修改成功");
        assertTrue(head.isFinishing());
        assertEquals("avatar_02", new UserRepository(head).getLastUser().getPhoto());
    }

    @Test
    public void expiredTokenLogsInThenSendsThePickAgain() throws Exception {
        String mobile = newUser(0);
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        ChangeHeadActivity head = launch(ChangeHeadActivity.class);
        GridView grid = (GridView) head.findViewById(R.id.gridView1);
        grid.performItemClick(null, 4, 4);
        // Waits until the refused token has logged the screen out, then reads the login intent the
        // screen started.
        waitFor(() -> !head.isLoggedIn());
        Intent login = shadowOf(head).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login(mobile, PASSWORD);
        // Handing back RESULT_OK is what makes the screen send the pick at position 4 again.
        shadowOf(head).receiveResult(login, Activity.RESULT_OK, null);
        waitForToast("修改成功");
        assertTrue(head.isFinishing());
        assertEquals("avatar_07", new UserRepository(head).getLastUser().getPhoto());
    }
}
