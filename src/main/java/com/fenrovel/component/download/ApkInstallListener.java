/*
 * Reacts to a finished APK download. It reads the archive's package info, saves the app icon as
 * the task's thumbnail and records a finish statistic. It then either launches the already
 * installed app or starts installing the file. The constructor's three values stay fixed for the
 * listener's lifetime: apkPath selects the file, while uaAction and taskId are only passed on as
 * statistic fields and to the installer.
 */
package com.fenrovel.component.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.PackageUtils;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.DrawableUtils;
import com.fenrovel.planting.utils.IntentHelper;

import java.io.IOException;

public class ApkInstallListener extends AbstractTaskListener {
	private Logger log = LoggerFactory.getLogger(ApkInstallListener.class);
	private String apkPath;
	private String uaAction;
	private String taskId;

	public ApkInstallListener(String apkPath, String uaAction, String taskId) {
		this.apkPath = apkPath;
		this.uaAction = uaAction;
		this.taskId = taskId;

	}

	@Override
	public boolean onFinish(DownloadTask task) {
		// Unless the path is an APK, nothing happens at all, not even the statistic; the method
		// returns false either way.
		if (PathHelper.isApkFile(this.apkPath)) {
			final Context context = ProviderRegistry.getContext();
			PackageManager pm = ProviderRegistry.getContext()
					.getPackageManager();
			// GET_ACTIVITIES asks the parser to include activity data. info is null when the
			// archive cannot be parsed, which leaves packageName null for the rest of the method.
			PackageInfo info = pm.getPackageArchiveInfo(this.apkPath,
					PackageManager.GET_ACTIVITIES);
			String packageName = null;
			if (info != null) {
				packageName = info.applicationInfo.packageName;
				Drawable drawable = info.applicationInfo.loadIcon(pm);
				byte[] bytes = DrawableUtils.toByteArray(drawable);
				// The stored path is relative, such as the download dir prefix plus
				// thumbnail/<package>.png, and only getResourcePath turns it into the file
				// actually written. The task row keeps the relative form.
				String image = PathHelper.getDownloadDir() + "thumbnail/"
						+ packageName + ".png";
				String imageFullPath = PathHelper.getResourcePath(image);
				try {
					FileUtils.writeBytes(bytes, imageFullPath);
					CustomerDownloadTaskData data = task.getTaskData();
					data.getThumbnail().setPath(image);
					ProviderRegistry.getDatabase().getDownloadTaskStore()
							.update(data);
				} catch (IOException e) {
					log.warn(e);
				}
			}
			UaTracker.log(
					UaEvent.task_app_download_finish,
					UaTracker.creatUaMap().append("ua_action", uaAction)
							.append("id", taskId));
			log.debug("[onFinish()] [packageName:{}]", packageName);
			boolean isInstall = false;
			boolean isReInstall = false;
			// A non-empty package name means info was parsed, which is why info.versionCode can be
			// read below without a null check.
			if (!StringUtils.isEmpty(packageName)) {
				isInstall = PackageUtils.isPackageInstalled(context, packageName);
				log.debug("[onFinish()] [isAppInstall:{}]", isInstall);
				if (isInstall) {
					int installVersionCode = ContextUtil.getVersionCode(context,
							packageName);
					int fileVersionCode = info.versionCode;
					log.debug(
							"[onFinish()] [installVersionCode:{}] [fileVersionCode:{}]",
							installVersionCode, fileVersionCode);
					// The installed app is launched instead of installing when the APK is not
					// newer. Installed 12 with file 12 launches, while file 13 installs. An
					// installed version read as -1 also leads to a launch.
					if (installVersionCode == -1
							|| fileVersionCode <= installVersionCode) {
						isReInstall = true;
					}
				}
			}
			if (isInstall && isReInstall) {
				Intent launchIntent = pm
						.getLaunchIntentForPackage(packageName);
				IntentHelper.startAppActivityUnchecked(launchIntent);
			} else {
				// Reached when the package is not installed, the file is newer, or the package
				// name is unknown; in the last case null is passed as packageName.
				DownloadUtil.installApk(this.apkPath, packageName, uaAction,
						taskId);
				UaTracker.log(
						UaEvent.task_app_install,
						UaTracker.creatUaMap().append("ua_action", uaAction)
								.append("id", taskId));
			}
		}
		return false;
	}
}
