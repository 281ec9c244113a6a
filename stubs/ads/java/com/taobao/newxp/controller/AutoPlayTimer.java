// Stand-in for the missing part of the ad SDK: one auto-play tick. After the interval the listener
// is called on the main thread, unless the timer was interrupted first.
package com.taobao.newxp.controller;

import android.os.Handler;
import android.os.Looper;

public class AutoPlayTimer extends Thread {

	private static final long INTERVAL = 5000;

	private final AutoPlay.TimeupListener listener;
	private volatile boolean stopped;

	public AutoPlayTimer(AutoPlay.TimeupListener listener) {
		this.listener = listener;
	}

	@Override
	public void interrupt() {
		stopped = true;
		super.interrupt();
	}

	@Override
	public void run() {
		try {
			Thread.sleep(INTERVAL);
		} catch (InterruptedException e) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!stopped) {
					listener.timeup();
				}
			}
		});
	}
}
