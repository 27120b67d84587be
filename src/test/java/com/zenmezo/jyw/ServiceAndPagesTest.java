/*
 * Checks two plain pages and the registration-code timer service. The news and feedback pages must
 * show their action-bar titles, a feedback submit must start nothing and show no toast, and the
 * bar's left area must close the page. The timer is created and started by hand through
 * Robolectric's service controller, and the main looper's clock is advanced so its once-a-second
 * broadcasts arrive without real waiting.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.zenmezo.jyw.bean.CountDownBean;
import com.zenmezo.jyw.service.RegisterCodeTimerService;
import com.zenmezo.jyw.ui.FeedbackActivity;
import com.zenmezo.jyw.ui.NewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceAndPagesTest extends AppTestBase {
    private static String title(Activity a) {
        return ((TextView) a.getActionBar().getCustomView().findViewById(R.id.tv_bartitle)).getText().toString();
    }

    /** Both pages open with their titles; submitting feedback does nothing; the bar's back closes. */
    @Test
    public void newsAndFeedbackOpen() {
        NewsActivity news = launch(NewsActivity.class);
        assertEquals("消息", title(news));
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        assertEquals("意见反馈", title(feedback));
        type(feedback, R.id.feedback, "很好用");
        feedback.findViewById(R.id.submit).performClick();
        // Runs whatever the click posted, so the checks below see its full effect.
        idle();
        assertFalse(feedback.isFinishing());
        assertNull(nextActivity(feedback));
        assertNull(ShadowToast.getTextOfLatestToast());
        news.getActionBar().getCustomView().findViewById(R.id.ll_barLeft).performClick();
        assertTrue(news.isFinishing());
    }

    /** A started service counts 60 s down in broadcasts, then tells to resend. */
    @Test
    public void timerServiceBroadcastsTheCountdown() {
        final List<CountDownBean> got = new ArrayList<CountDownBean>();
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add((CountDownBean) intent.getSerializableExtra("data"));
            }
        }, new IntentFilter(RegisterCodeTimerService.COUNT_DOWN_ACTION), Context.RECEIVER_NOT_EXPORTED);
        // The type is a static field, so it is set before the service starts; the first broadcast
        // must carry it.
        RegisterCodeTimerService.countDownType = RegisterCodeTimerService.TYPE_DEFAULT;
        app.startService(new Intent(app, RegisterCodeTimerService.class));
        // startService only records the intent here. The controller builds the service from that
        // intent and runs onCreate and onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(RegisterCodeTimerService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        idle();
        assertEquals(1, got.size());
        assertEquals("60秒", got.get(0).getMsg());
        assertEquals(1, got.get(0).getStatus());
        assertEquals(RegisterCodeTimerService.TYPE_DEFAULT, got.get(0).getCountDownType());
        // Fifty-nine more seconds give 59 more ticks, 60 in all, counting from 60 down to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(60, got.size());
        assertEquals("1秒", got.get(59).getMsg());
        // The next second ends the count with status 2 and the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(61, got.size());
        assertEquals("重新发送", got.get(60).getMsg());
        assertEquals(2, got.get(60).getStatus());
    }
}
