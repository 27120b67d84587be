/*
 * Tests HttpCallbacks.post on its own, with Recorder as the callback. A reply the server rejects
 * and a refused connection must both end in onFailure on the main thread. cancelAll must silence a
 * call that is still waiting, while later calls still report.
 */
package com.zenmezo.jyw;

import android.os.Looper;

import com.squareup.okhttp.Request;
import com.zenmezo.jyw.request.BaseBody;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.utils.HttpCallbacks;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The error path every screen's callback rests on. */
public class HttpCallbacksTest extends AppTestBase {
    /** Records what reaches the callback, and whether it came on the main thread. */
    private static class Recorder implements HttpCallbacks.ResponseCallback<BaseResp> {
        /**
         * Each entry names the method, whether it ran on the main looper and, for failures, the
         * request URL.
         */
        final List<String> got = new ArrayList<String>();

        @Override
        public void onFailure(Request request, Exception e) {
            got.add("failure:" + onMain() + ":" + request.urlString());
        }

        @Override
        public void onResponse(BaseResp response) {
            got.add("response:" + onMain());
        }

        private static boolean onMain() {
            return Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private static BaseBody body() {
        return new BaseBody(RuntimeEnvironment.getApplication());
    }

    private static void waitForCalls(final Recorder r, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return r.got.size() >= n;
            }
        });
    }

    /** A server error reply and a refused connection both end in onFailure, on the main thread. */
    @Test
    public void serverErrorAndUnreachableServerReachOnFailure() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket leaves nothing listening
        // there, so connecting to it is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String unreachable = "http://127.0.0.1:" + closed.getLocalPort() + "/mobile/list";
        closed.close();
        Recorder r = new Recorder();
        // A path the server does not have, so its reply is an error.
        HttpCallbacks.post(server.url() + "nosuch", body(), r);
        waitForCalls(r, 1);
        HttpCallbacks.post(unreachable, body(), r);
        waitForCalls(r, 2);
        assertEquals("failure:true:" + server.url() + "nosuch", r.got.get(0));
        assertEquals("failure:true:" + unreachable, r.got.get(1));
    }

    /** cancelAll drops a call waiting on a server: it reports nothing, later calls still report. */
    @Test
    public void cancelAllDropsCallsInFlight() throws Exception {
        // This socket is open but never accepts, so a call to it waits with no reply.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Recorder cancelled = new Recorder();
        HttpCallbacks.post("http://127.0.0.1:" + silent.getLocalPort() + "/mobile/list", body(), cancelled);
        HttpCallbacks.cancelAll();
        Recorder later = new Recorder();
        HttpCallbacks.post(server.url() + "nosuch", body(), later);
        // The later call still reports, so cancelAll did not stop the client itself.
        waitForCalls(later, 1);
        // Closing the socket would end the cancelled call if it were still live; idling then lets
        // any such report reach the recorder before the check.
        silent.close();
        idle();
        assertTrue(cancelled.got.isEmpty());
    }
}
