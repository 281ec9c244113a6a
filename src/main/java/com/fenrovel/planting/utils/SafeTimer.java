/*
 * Extends java.util.Timer so that every scheduling call logs a failure instead of throwing it to
 * the caller.
 */
package com.fenrovel.planting.utils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SafeTimer extends Timer {
	private Logger logger = LoggerFactory.getLogger(SafeTimer.class);

	public SafeTimer() {
	}

	public SafeTimer(String name) {
		super(name);
	}

	@Override
	public void schedule(TimerTask task, long delay) {
		// Timer throws IllegalStateException once cancelled or when its thread has died, and
		// IllegalArgumentException for a negative delay or time. Here the exception is only logged
		// and the task goes unscheduled, so callers cannot tell.
		try {
			super.schedule(task, delay);
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	@Override
	public void schedule(TimerTask task, long delay, long period) {
		try {
			// Periodic forms also reject a non-positive period, and that failure is logged and
			// swallowed the same way.
			super.schedule(task, delay, period);
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	@Override
	public void schedule(TimerTask task, Date time) {
		try {
			super.schedule(task, time);
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	@Override
	public void schedule(TimerTask task, Date firstTime, long period) {
		try {
			super.schedule(task, firstTime, period);
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	@Override
	public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
		try {
			super.scheduleAtFixedRate(task, delay, period);
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	@Override
	public void scheduleAtFixedRate(TimerTask task, Date firstTime, long period) {

		try {
			super.scheduleAtFixedRate(task, firstTime, period);
		} catch (Exception e) {
			logger.error("", e);
		}
	}

}
