/*
 * Runs MunionManager.initialize in the background with the given bean paths and keeps any
 * exception it throws. It then reports either the container or a MunionException to the
 * InitCallback.
 */
package com.taobao.munion.controller;

import android.content.Context;

import com.taobao.munion.base.BaseAsyncTask;
import com.taobao.munion.base.Log;
import com.taobao.munion.base.ioc.BeanContainer;
import com.taobao.munion.exception.MunionException;

import java.lang.ref.WeakReference;

/**
 * Initializes the container in the background and reports the result to the
 * callback.
 */
class InitTask extends BaseAsyncTask<Void, Void, BeanContainer> {

	/**
	 * Held weakly so the pending task does not keep the Context reachable; get() may return null
	 * by the time the work runs.
	 */
	private WeakReference<Context> contextRef;
	private String[] paths;
	private InitCallback listener;
	private Exception error;
	private MunionManager manager;

	public InitTask(MunionManager manager,Context context, String[] paths, InitCallback listener) {
		super();
		this.contextRef = new WeakReference<Context>(context);
		this.paths = paths;
		this.listener = listener;
		this.manager = manager;
	}

	@Override
	public BeanContainer doInBackground(Void... params) {
		BeanContainer container = null;
		try {
			container = manager.initialize(contextRef.get(), null, paths);
		} catch (Exception e) {
			// Kept for notifyResult, which wraps it; the container stays null.
			error = e;
		}
		return container;
	}

	@Override
	protected void notifyResult(BeanContainer container) {
		if (container == null) {
			if (listener != null) {
				if (error != null) {
					listener.onError(MunionException.wrap(error));
				} else {
					// Reached when initialize returned null without throwing.
					listener.onError(new MunionException("Failed to initialize Socialize instance"));
				}
			} else {
				Log.e(new MunionException("Failed to initialize Socialize instance"), "");
			}
		} else {
			if (listener != null) {
				listener.onInit(contextRef.get(), container);
			}
		}
	}

}
