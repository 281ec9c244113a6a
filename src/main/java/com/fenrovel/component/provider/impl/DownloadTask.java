package com.fenrovel.component.provider.impl;

import android.util.Pair;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil;

import java.util.List;

/**
 * A download task that hears network changes through TaskFlags and can have a ChildDownloadTask
 * as its parent.
 */
public abstract interface DownloadTask extends TaskFlags {

	/**
	 * The progress is returned as an android.util.Pair of (current bytes, total bytes).
	 */
	public abstract Pair<Long, Long> getProgress();

	/**
	 * Looks up a task by a String key; the return type is DownloadTask.
	 */
	public abstract DownloadTask findTask(String paramString);

	public abstract DownloadBuilder getBuilder();

	public abstract CacheProvider getConfig();

	public abstract String getTaskId();

	public abstract String getKey();

	public abstract Object getTag();

	public abstract ChildDownloadTask getParent();

	/**
	 * The total size is a long, so it covers downloads larger than 2 GB.
	 */
	public abstract long getTotalBytes();

	public abstract EnumUtil.DownloadType getType();

	public abstract boolean isCancelled();

	public abstract boolean isFailed();

	public abstract boolean isSucceeded();

	public abstract boolean isRunning();

	public abstract boolean isCanceled();

	public abstract boolean isResumable();

	public abstract boolean isNotAvailable();

	public abstract CustomerDownloadTaskData getTaskData();

	public abstract void setTaskData(CustomerDownloadTaskData paramCustomerDownloadTaskData);

	public abstract void start();

	public abstract void clearListeners();

	public abstract void setResumable(boolean paramBoolean);

	public abstract void setTaskId(String paramString);

	public abstract void setTag(Object paramObject);

	public abstract void setType(EnumUtil.DownloadType paramDownloadType);

	public abstract void handleNoNetwork();

	public abstract void setPriority(EnumUtil.DownloadPriority paramDownloadPriority);

	public abstract void setNotAvailable(boolean wifi);

	public abstract void handleGprs();

	public abstract void handleWifi();

	public abstract void cancel();

	public abstract void pause();

	/**
	 * addListeners, addListener, canStart, canPause and canResume each report their outcome as a
	 * boolean.
	 */
	public abstract boolean addListeners(List<DownloadListener> paramList);

	public abstract boolean addListener(DownloadListener paramDownloadListener);

	public abstract boolean canStart(DownloadTask paramDownloadTask);

	public abstract boolean removeListener(DownloadListener paramDownloadListener);

	public abstract boolean canPause(DownloadTask paramDownloadTask);

	public abstract boolean canResume(DownloadTask paramDownloadTask);

	/**
	 * onError, onProgress and onChildProgress take the task the event concerns as their first
	 * argument.
	 */
	public abstract boolean onError(DownloadTask paramDownloadTask, TaskException paramTaskException);

	/**
	 * onProgress returns a boolean, while onChildProgress returns nothing.
	 */
	public abstract boolean onProgress(DownloadTask paramDownloadTask, long paramLong1, long paramLong2);

	public abstract void onChildProgress(DownloadTask paramDownloadTask, long paramLong1, long paramLong2);
}
