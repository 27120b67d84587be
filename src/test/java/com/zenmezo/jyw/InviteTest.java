/*
 * Drives the invite-friends screens against the test server. It covers a logged-in user's invite
 * count, the paged invitation record list, the rule page with its image, the share result for each
 * platform, and the redirect to login when the stored token is rejected. Each test first builds
 * its own session by logging in or registering. The share helper opens the platform choice dialog
 * from the invite button before picking an item.
 */
package com.zenmezo.jyw;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmezo.jyw.ui.InvitationRecordActivity;
import com.zenmezo.jyw.ui.InviteFriendsActivity;
import com.zenmezo.jyw.ui.LoginActivity;
import com.zenmezo.jyw.ui.RuleActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTestBase {
    @Test
    public void countRecordsAndRulePage() throws Exception {
        login(RICH_USER, PASSWORD);
        InviteFriendsActivity a = launch(InviteFriendsActivity.class);
        TextView number = (TextView) a.findViewById(R.id.number);
        // The count shows "0" until the server answers, so the test waits for any other value;
        // this means it expects the user to have at least one invitation.
        waitFor(() -> !"0".equals(number.getText().toString()));
        int invited = Integer.parseInt(number.getText().toString());
        a.findViewById(R.id.invitation_record).performClick();
        InvitationRecordActivity records = launch(InvitationRecordActivity.class, shadowOf(a).getNextStartedActivity());
        // The first page holds at most 10 rows: with 3 invitations the test waits for 3 rows, and
        // with 14 it waits for 10.
        waitFor(() -> rows(records) == Math.min(invited, 10));
        assertEquals("137****7000", cell(records, rows(records) - 1, R.id.mobileno));
        // Pulling up asks for the next page. With more than 10 invitations the list must grow;
        // otherwise the app answers with the no-more-data toast.
        pull(records, true);
        if (invited > 10) waitFor(() -> rows(records) > 10);
        else waitForToast("没有更多数据了");
        a.findViewById(R.id.activity_rule).performClick();
        Intent rule = shadowOf(a).getNextStartedActivity();
        // The rule intent carries the image address in its "imageUrl" extra, and only the path
        // ending is checked.
        assertTrue(rule.getStringExtra("imageUrl").endsWith("images/invite_rule.png"));
        RuleActivity r = launch(RuleActivity.class, rule);
        assertEquals("\u6d3b\u52a8\u89c4\u5219", ((TextView) r.getWindow().getDecorView().findViewById(R.id.tv_bartitle)).getText().toString());
        // A non-null controller shows the image view was given something to load.
        assertNotNull(((SimpleDraweeView) r.findViewById(R.id.simpleDraweeView)).getController());
    }

    @Test
    public void shareReportsMomentsAndEarnsARedPacket() throws Exception {
        register();
        InviteFriendsActivity a = launch(InviteFriendsActivity.class);
        share(a, 0);
        waitForToast("SINA 分享成功啦");
        share(a, 4);
        waitForToast("微信朋友圈分享成功，获得红包");
    }

    @Test
    public void expiredLoginGoesToLogin() throws Exception {
        login(RICH_USER, PASSWORD);
        // Replacing the token with a value the server rejects makes the screen's first request
        // fail and start login for a result.
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "expired");
        InviteFriendsActivity a = launch(InviteFriendsActivity.class);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        backFromLogin(a);
        // The record screen, launched with the same rejected token, must likewise start
        // LoginActivity for a result.
        InvitationRecordActivity records = launch(InvitationRecordActivity.class);
        waitFor(() -> shadowOf(records).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private static void share(InviteFriendsActivity a, int platform) {
        a.findViewById(R.id.immediately_invite).performClick();
        // The invite button shows an AlertDialog list, and platform is the item index: 0 gives the
        // SINA toast and 4 the WeChat Moments one in the test above.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(platform);
    }
}
