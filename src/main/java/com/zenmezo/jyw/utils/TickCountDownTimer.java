/*
 * Countdown timer that forwards each tick and the finish to an optional TickListener. Each call
 * carries the id given at construction, so one listener can tell several timers apart.
 */
package com.zenmezo.jyw.utils;

import android.os.CountDownTimer;

public class TickCountDownTimer extends CountDownTimer {

	TickListener listener;
    int id;

	public TickCountDownTimer(long millisInFuture, long countDownInterval, int id) {
		super(millisInFuture, countDownInterval);
        this.id = id;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Without a listener, ticks are dropped. The field is read on every tick, so a listener
		// set after start still receives the remaining ticks.
		if (listener != null) {
			listener.onTicked(millisUntilFinished, id);
		}
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onFinished(id);
		}
	}
	
	public TickListener getListener() {
		return listener;
	}

	public void setListener(TickListener Listener) {
		this.listener = Listener;
	}

	public static interface TickListener {
		public void onTicked(long millisUntilFinished, int id);
		public void onFinished(int id);
	}
}
