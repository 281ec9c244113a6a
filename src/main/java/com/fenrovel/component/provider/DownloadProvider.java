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

	void setFlags(TaskFlags flags);

	void stopAll();

	DownloadTask createTask(CacheProvider cacheProvider);

	DownloadTask createTask(DownloadBuilder builder);

	DownloadTask createTask(final WallpaperResource wallpaperResource);

	void clearTasks();

	boolean isIdle();

	void addTasks(List tasks);

	void addListener(DownloadListener listener);

	ChildDownloadTask createChildTask(String tag, Collection includes);

	void resumeAll();

	void setAutoStart(boolean autoStart);

	DownloadTask[] getTasks();

	boolean isDownloading();

	TaskFlags getFlags();

	DownloadTask getTask(String tag);

	DownloadTask findTask(String url);

    DownloadTask findTaskByTag(String url);

}
