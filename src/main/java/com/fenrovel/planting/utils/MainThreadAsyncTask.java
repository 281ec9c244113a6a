/*
 * Base for AsyncTask subclasses. Its constructor logs, at info level, the name of the constructing
 * thread and of the concrete subclass, using a logger named after that runtime class.
 */
package com.fenrovel.planting.utils;

import android.os.AsyncTask;
import android.os.Looper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public abstract class MainThreadAsyncTask extends AsyncTask {

	private final Logger LOG = LoggerFactory.getLogger(this.getClass());

	public MainThreadAsyncTask() {
		super();
		LOG.info("init AsyncTask Thread:" + Thread.currentThread().getName() + "  class:" + this.getClass().getName());
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			new RuntimeException("must ui thread");
		}
	}

}
