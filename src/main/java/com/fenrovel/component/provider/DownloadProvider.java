/*
 * Declares the download module's contract for building, listing, finding and removing download
 * tasks, registering listeners, allowing mobile data and refreshing a notification.
 */
package com.fenrovel.component.provider;

import app.wallpaper.WallpaperResource;

import com.fenrovel.component.provider.impl.CacheProvider;
import com.fenrovel.component.provider.impl.ChildDownloadTask;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.tools.DownloadBuilder;

import java.util.Collection;
import java.util.List;

public interface DownloadProvider extends IModuleProvider {

	void setNetworkListener(TaskFlags flags);

	void clearListeners();

	void removeListener(DownloadListener listener);

	/**
	 * Task creation has three overloads that return a DownloadTask, built from a cache provider, a
	 * builder or a wallpaper resource.
	 */
	DownloadTask createTask(CacheProvider cacheProvider);

	DownloadTask createTask(DownloadBuilder builder);

	DownloadTask createTask(final WallpaperResource wallpaperResource);

	void refreshNotificationQuietly();

	boolean isMobileDataAllowed();

	void addWaitingTasks(List tasks);

	void addListener(DownloadListener listener);

	/**
	 * Unlike the other createTask overloads, this one returns a ChildDownloadTask, made from a tag
	 * and a raw Collection.
	 */
	ChildDownloadTask createTask(String tag, Collection includes);

	void allowMobileData();

	void refreshNotification2(boolean showTicker);

	DownloadTask[] getAllTasks();

	boolean isDownloading();

	/**
	 * Returns a TaskFlags value, the same type that setNetworkListener accepts.
	 */
	TaskFlags getNetworkListener();

	DownloadTask getTask(String tag);

	DownloadTask removeTask(String key);

    DownloadTask findTaskById(String id);

}
