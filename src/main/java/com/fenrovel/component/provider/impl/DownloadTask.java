package com.fenrovel.component.provider.impl;

import android.util.Pair;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil;

import java.util.List;

/**
 * A download task that extends TaskFlags and can have a ChildDownloadTask as its parent.
 */
public abstract interface DownloadTask extends TaskFlags {

	/**
	 * The result is returned as an android.util.Pair.
	 */
	public abstract Pair getResult();

	/**
	 * Looks up a task by a String key; the return type is DownloadTask.
	 */
	public abstract DownloadTask find(String paramString);

	public abstract DownloadBuilder getBuilder();

	public abstract CacheProvider getCacheProvider();

	public abstract String getName();

	public abstract String getPath();

	public abstract Object getPayload();

	public abstract ChildDownloadTask getParent();

	/**
	 * The total size is a long, so it covers downloads larger than 2 GB.
	 */
	public abstract long getTotalSize();

	public abstract EnumUtil.DownloadType getType();

	public abstract boolean isCancelled();

	public abstract boolean isDelayed();

	public abstract boolean isFinished();

	public abstract boolean isStarted();

	public abstract boolean isSupported();

	public abstract boolean isAutoStart();

	public abstract boolean isWifiOnly();

	public abstract CustomerDownloadTaskData getTaskData();

	public abstract void start();

	public abstract void stop();

	public abstract void setAutoStart(boolean paramBoolean);

	public abstract void setName(String paramString);

	public abstract void setPayload(Object paramObject);

	public abstract void setType(EnumUtil.DownloadType paramDownloadType);

	public abstract void resume();

	public abstract void setPriority(EnumUtil.DownloadPriority paramDownloadPriority);

	public abstract void setWifiOnly(boolean wifi);

	public abstract void reset();

	public abstract void retry();

	public abstract void cancel();

	public abstract void pause();

	/**
	 * addAll, addListener, join and leave each report their outcome as a boolean.
	 */
	public abstract boolean addAll(List paramList);

	public abstract boolean addListener(DownloadListener paramDownloadListener);

	public abstract boolean contains(DownloadTask paramDownloadTask);

	public abstract boolean removeListener(DownloadListener paramDownloadListener);

	public abstract boolean join(DownloadTask paramDownloadTask);

	public abstract boolean leave(DownloadTask paramDownloadTask);

	/**
	 * onError, onProgress and notifyProgress take the task the event concerns as their first
	 * argument.
	 */
	public abstract boolean onError(DownloadTask paramDownloadTask, TaskException paramTaskException);

	/**
	 * onProgress returns a boolean, while notifyProgress returns nothing.
	 */
	public abstract boolean onProgress(DownloadTask paramDownloadTask, long paramLong1, long paramLong2);

	public abstract void notifyProgress(DownloadTask paramDownloadTask, long paramLong1, long paramLong2);
}
