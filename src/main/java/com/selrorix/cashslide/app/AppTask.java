/*
 * Tracks one promoted app through download, install and launch, built from the fields of a Bundle.
 * The constructor derives a task key from author and external id, a hash of the APK URL and an
 * absolute APK path, and reattaches the listener to any download task already registered under
 * that key. resolveState maps installed packages, file presence and the download task onto a
 * TaskState. runTask acts on that state: it installs the APK, starts a download with tracking
 * parameters and a database record, or launches the app. pauseDownload and continueDownload
 * re-resolve state before acting, and events go to UaTracker tagged with author and external id.
 */
package com.selrorix.cashslide.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.Md5;
import app.wallpaper.StringUtils;

public class AppTask {
	static Logger log = LoggerFactory.getLogger(AppTask.class);

	/**
	 * Stays invalid until initTaskState or setTaskState runs; runTask stores only the downloading
	 * state, not the state it resolves.
	 */
	private TaskState taskState = TaskState.invalid;
	/**
	 * Percentage 0 to 100, refreshed by resolveState from the running task.
	 */
	int downloadProgress = 0;
	private String taskKey = null;
	private String relativePath = null;
	String apkPath = null;
	private String apkUrl = null;
	private String fileName = null;
	private String pkgName = null;
	private String title = null;
	private String apkIconPath = null;
	private String externalId = null;
	private String downloadAuthor = null;
	private int downloadTypeId = -1;
	/**
	 * Created per instance with a back-reference to this task; attached in the constructor to an
	 * existing task and in runTask to a new one.
	 */
	private AbstractTaskListener downloadListener = new AppTaskListener(this);
	private String jumpUrl;
	private int apkLength;
	private String urlHash;
	DownloadCallback wallpaperSetter;

	/**
	 * A missing apk_url makes trim throw a NullPointerException, so that key is required.
	 */
	public AppTask(Bundle bundle) {
		apkUrl = bundle.getString("apk_url");
		apkUrl = apkUrl.trim();
		jumpUrl = bundle.getString("jump_url");
		fileName = bundle.getString("file_name");
		pkgName = bundle.getString("pkg_name");
		title = bundle.getString("title");
		apkLength = bundle.getInt("apk_length", 0);
		externalId = bundle.getString("external_id");
		downloadAuthor = bundle.getString("download_author");
		downloadTypeId = bundle.getInt("download_type_id", -1);

		// Hashes host plus path only, so query strings do not change it: host "h" and path
		// "/a.apk" give md5 of "h/a.apk".
		urlHash = hashUrl(apkUrl);
		relativePath = fileName;
		apkPath = PathHelper.getResourcePath(PathHelper.getDownloadPath(fileName));
		apkIconPath = bundle.getString("apk_icon_path");
		// Author "feed" and id "42" give "feed_42"; a missing value appears as "null" through
		// string concatenation.
		taskKey = downloadAuthor + "_" + externalId;
		log.debug("new AppTask mUrlHash={},apkUrl={};", urlHash, apkUrl);
		// Reattaching lets a download started by an earlier instance keep reporting progress to
		// this one.
		DownloadTask task = getDownloadTask();
		if (task != null) {
			task.addListener(this.downloadListener);
		}

	}

	/**
	 * Order of checks: installed package gives registration, an existing file gives install, a
	 * running task gives downloading. A stopped task at 100 percent gives download and resets
	 * progress; any other stopped task gives downloadPaused, and no task gives download.
	 * isDownloadedAPK is only logged.
	 */
	private TaskState resolveState(Context context, String fullPath, String pkg) {
		boolean isInstalled = false;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			// Package names are compared case-insensitively across all installed packages.
			if (packages.get(i).packageName.equalsIgnoreCase(pkg)) {
				isInstalled = true;
				break;
			}
		}
		if (isInstalled) {
			return TaskState.registration;
		}

		boolean isDownloadedAPK = false;
		DownloadTask task = getDownloadTask();
		if (null != task) {
			isDownloadedAPK = task.isSucceeded();
		} else {
			CustomerDownloadTaskData
				data = ProviderRegistry.getDatabase().getDownloadTaskStore().getByHash(taskKey);
			if (null != data) {
				// The error-message field carries the "0" completion flag that runTask writes when
				// it creates the record.
				isDownloadedAPK = StringUtils.isTrue(data.getErrorMessage());
			}
		}
		boolean fileExit = FileUtils.isFile(fullPath);
		log.debug("isAPKExited fullPath={},fileExit={}", fullPath, fileExit);
		log.info("downloaded:{} isApkExist:{}", isDownloadedAPK, fileExit);
		

		if (fileExit) {
			return TaskState.install;
		} else {
		DownloadTask task2 = getDownloadTask();
		if (task2 != null) {
			downloadProgress = StringUtils.percentOf(task2.getProgress());
			if (task2.isRunning()) {
				log.debug("getDownloadState[downloading][mDownloadProgress={}]", downloadProgress);
				return TaskState.downloading;
			} else {
				// For example, a task stopped at 100 percent whose file is gone reports download,
				// so runTask downloads again.
				if (downloadProgress == 100) {
					log.debug("getDownloadState[download][mDownloadProgress == 100]");
					downloadProgress = 0;
					return TaskState.download;
				}
				log.debug("getDownloadState[downloadPaused]");
				return TaskState.downloadPaused;
			}
		} else {
			log.debug("getDownloadState[download]");
			return TaskState.download;
		}
		}
	}

	static String getApkPackageName(Context context, String apkPath) {
		// Flag 1 is GET_ACTIVITIES; the result is null when the archive cannot be parsed, and then
		// null is returned.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 1);
		String packageName = null;
		if (info != null) {
			packageName = info.applicationInfo.packageName;
			log.debug("getPackageName pkgName=" + packageName);
		}
		return packageName;
	}

	/**
	 * Returns null when the URL cannot be parsed as a URI.
	 */
	private static String hashUrl(String url) {
		url = url.trim();
		try {
			URI tempuri = new URI(url);
			String host = tempuri.getHost();
			String uriPath = tempuri.getPath();
			return Md5.md5(host + uriPath);
		} catch (URISyntaxException localException) {
		}
		return null;
	}

	void setTaskState(TaskState state) {
		log.debug("setTaskState[state={}]", state);
		this.taskState = state;
	}

	final void installApk(Context context) {
		// Keep-alive is set before the install is handed off.
		ProviderRegistry.getSuicideManager().setKeepAlive(true);
		log.debug("installAPK apkpath=" + apkPath);
		logUaEvent(UaEvent.task_app_install);
		DownloadUtil.installApk(this.apkPath, this.pkgName, this.downloadAuthor, this.externalId);
		new Object() {
			final AppTask task = AppTask.this;
			private final Context ctx = context;
		};
	}

	/**
	 * Null when there is no key or no task is registered under it.
	 */
	private DownloadTask getDownloadTask() {
		String k = taskKey;
		DownloadTask task = null;
		if (k != null) {
			task = ProviderRegistry.getNewDownload().findTaskById(k);
		}
		return task;
	}

	public final String getApkUrl() {
		return apkUrl;
	}

	public final void initTaskState(Context context) {
		log.debug("initTaskState mState0={}", taskState);
		taskState = resolveState(context, this.apkPath, this.pkgName);
		log.debug("initTaskState mState={}", taskState);
	}

	public final void logUaEvent(UaEvent event) {
		log.debug("[task_ua]uaTaskApp event={} id={}", event, externalId);
		IUaMap map = UaTracker.creatUaMap();
		map.append("ua_action", downloadAuthor);
		map.append("id", externalId);
		UaTracker.log(event, map);
	}

	public final void setWallpaperSetter(DownloadCallback wallpaperSetter) {
		this.wallpaperSetter = wallpaperSetter;
	}

	public final TaskState getTaskState() {
		return taskState;
	}

	/**
	 * Resolves state afresh on each call; invalid, downloading and downloadPaused do nothing.
	 */
	public final void runTask(final Context context) {
		String title2set = title;
		String  mApkUrl = apkUrl;
		String apkSavePathRelative = fileName;
		String packageName = pkgName;
		TaskState state = resolveState(context, apkPath,packageName);
		switch (state) {
			case install:
				installApk(context);
				break;
			case download:
				String fullPath = apkPath;
				String relativePath = apkSavePathRelative;
				StringBuilder builder = new StringBuilder(mApkUrl);
				StringBuilder urlBuilder = builder;
				// push is added only if absent, with "&" after an existing query or "?" otherwise:
				// "u?a=1" becomes "u?a=1&push=3" for type 3. paperid, sv and az are always
				// appended with "&".
				if (!mApkUrl.contains("push=")) {
					if (mApkUrl.indexOf("?") > 0) {
					
						urlBuilder.append("&push=");
					} else {
						urlBuilder.append("?push=");
					}
					urlBuilder.append(downloadTypeId);
				}
				
				urlBuilder.append("&paperid=").append(externalId);
				// builder, urlBuilder and tmpBuilder2 all point at the same StringBuilder, so
				// every append lands in one URL.
				StringBuilder tmpBuilder2 = urlBuilder;
				urlBuilder.append("&sv=").append(ProviderRegistry.getStatus().getSoftVersion())
						.append("&az=").append(ProviderRegistry.getStatus().getProductName());
				String url = tmpBuilder2.toString();
				log.debug("downloadAPK url={},fullPath={},relativePath={},apkIconPath={},pkgName={}",
						url, fullPath, relativePath, apkIconPath, packageName);
				logUaEvent(UaEvent.task_app_download);
				DownloadBuilder
					dbuild = new DownloadBuilder();
				// Naming the task with taskKey is what lets getDownloadTask find it later.
				dbuild.setName(this.taskKey);
				dbuild.setPath(fullPath);
				dbuild.setUrl(url);
				dbuild.setType(EnumUtil.DownloadType.apk);
				dbuild.setPriority(EnumUtil.DownloadPriority.low);
				String taskKey = this.taskKey;
				CustomerDownloadTaskData
					data = ProviderRegistry.getDatabase().getDownloadTaskStore().getByHash(urlHash);
				log.debug("getDownloadDbData url={},data={},mUrlHash={}", url, data, urlHash);
				if (data == null) {
					log.debug("getDownloadDbData[new data]");
					data = new CustomerDownloadTaskData();
					data.setName(title2set);
					data.setId(taskKey);
					data.setType("app");
					data.setLike("1");
					data.getZipFile().setPath(relativePath);
					data.setErrorMessage("0");
					data.setHash(urlHash);
					data.setCacheName(externalId);
					data.setAuthor(downloadAuthor);
				}

				String iconFullPath = PathHelper.getResourcePath(apkIconPath);
				data.getThumbnail().setPath(iconFullPath);
				dbuild.setTaskData(data);
				DownloadTask task = ProviderRegistry.getNewDownload().createTask(dbuild);
				// Set to downloading before start so callers see the new state at once.
				setTaskState(TaskState.downloading);
				task.addListener(downloadListener);
				task.start();
				// The callback, when set, is told only that the download began.
				if (wallpaperSetter != null) {
					wallpaperSetter.onDownloadBegin();
				} 
				
				break;
			case registration:
				logUaEvent(UaEvent.task_app_open);
				ProviderRegistry.getSuicideManager().setKeepAlive(true);
				log.debug("openActivity pkgName=" + packageName);
				// getLaunchIntentForPackage returns null for a package with no launcher activity,
				// and nothing is started then.
				Intent launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				// No launcher activity means a null intent, and nothing is started.
				if (launchIntent != null) {
					context.startActivity(launchIntent);
				}
				log.debug("registration");
				break;
			default:
				break;
		}
	}

	public final int getDownloadProgress() {
		return downloadProgress;
	}

	public final void pauseDownload() {
		log.debug("pauseDownload ");
		DownloadTask task = getDownloadTask();
		// Re-resolving first means pause applies only to a task that is actually running.
		initTaskState(ProviderRegistry.getContext());
		if (task != null && taskState == TaskState.downloading) {
			log.debug("dopauseDownload");
			task.pause();
			return;
		}
	}

	public final void continueDownload() {
		log.debug("continueDownload");
		DownloadTask item = getDownloadTask();
		// Resumes only a task that resolves as stopped below 100 percent.
		initTaskState(ProviderRegistry.getContext());
		if (item != null && taskState == TaskState.downloadPaused) {
			log.debug("docontinueDownload");
			item.start();
		}
	}

	public final String getJumpUrl() {
		return jumpUrl;
	}

	public final int getApkLength() {
		return apkLength;
	}

	public final String getTitle() {
		return title;
	}

	public final String getPkgName() {
		return pkgName;
	}

	/**
	 * Possible states: invalid, install, download, downloading, downloadPaused and registration,
	 * where registration means the package is already installed and can be opened.
	 */
	public enum TaskState {
		invalid,install,
		download, downloading, downloadPaused, 
		registration;
	}

}
