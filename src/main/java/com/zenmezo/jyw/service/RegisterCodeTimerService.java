/*
 * Runs a 60-second countdown with 1-second ticks as a started service. Each tick and the finish go
 * out as a broadcast with action COUNT_DOWN_ACTION, carrying a CountDownBean under the "data"
 * extra. Restarting the service restarts the count. The timer sits in a static field and copies
 * countDownType when it is built, so callers must set countDownType before starting the service.
 */
package com.zenmezo.jyw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenmezo.jyw.bean.CountDownBean;
import com.zenmezo.jyw.utils.TickCountDownTimer;

public class RegisterCodeTimerService extends Service{

    /**
     * Static so that the next onStart or onDestroy can cancel the timer built by an earlier start.
     */
    private static TickCountDownTimer countDownTimer;
    public static final String COUNT_DOWN_ACTION = "countDown_receiver_action";

    public static final int TYPE_DEFAULT = 1;
    /**
     * Read only when onStart builds the timer, so a change after that does not affect a countdown
     * already running.
     */
    public static int countDownType;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each start cancels the running timer, then builds a new 60000 ms timer with 1000 ms
        // ticks and replaces the static reference.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new TickCountDownTimer(60 * 1000, 1000, countDownType);
        countDownTimer.setListener(new TickCountDownTimer.TickListener() {
            @Override
            public void onTicked(long time, int countDownType) {
                CountDownBean countDownBean = new CountDownBean();
                // Status 1 marks a tick and status 2 marks the finish, so receivers can tell the
                // two apart.
                countDownBean.setStatus(1);
                countDownBean.setCountDownType(countDownType);
                // Integer division drops the milliseconds, so a remaining time of 45800 ms becomes
                // "45秒".
                countDownBean.setMsg(time/1000 + "秒");
                sendCountDownBroadcast(countDownBean);
                Log.d("countDownTimer" , "time:" + time/1000);
            }

            @Override
            public void onFinished(int countDownType) {
                CountDownBean countDownBean = new CountDownBean();
                countDownBean.setStatus(2);
                countDownBean.setCountDownType(countDownType);
                countDownBean.setMsg("重新发送");
                sendCountDownBroadcast(countDownBean);
                Log.d("countDownTimer" , "finish:");
            }
        });
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void sendCountDownBroadcast(CountDownBean countDownBean){
        Intent intent = new Intent();
        intent.setAction(COUNT_DOWN_ACTION);
        // putExtra accepts the bean only if CountDownBean is Serializable or Parcelable, and
        // receivers read it back under the same "data" key.
        intent.putExtra("data", countDownBean);
        sendBroadcast(intent);
    }
}
