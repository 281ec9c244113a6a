/*
 * Handles a finished app download. It records a tracking event, checks that the downloaded file is
 * an APK, and stores the package name and the type "app" on the task record. It then either
 * installs the file or launches the app that is already installed. All logging goes through the
 * adapter's logger, so the adapter passed in must not be null. onFinish returns false on every
 * branch.
 */
package com.selrorix.homepage.downloadcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.wallpaper.StringUtils;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.PackageUtils;

public final class DownloadFinishListener extends AbstractTaskListener {

    final DownloadCenterAppAdapter adapter;

    public DownloadFinishListener(DownloadCenterAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onFinish(DownloadTask task) {
        String id = task.getTaskId();
        CustomerDownloadTaskData customerTask = task.getTaskData();
        // true when the installed app is at least as new as the downloaded file
        boolean upToDate = false;
        if (customerTask != null) {
            // Logged for every task that has data, before the file is checked for being an APK.
            UaTracker.log(UaEvent.task_app_download_finish, UaTracker.creatUaMap().append("ua_action", customerTask.getAuthor()).append("id", customerTask.getId()));
            String filePath = PathHelper.getResourcePath(customerTask.getZipFile().getPath());
            adapter.logger.debug("[onFinish(.)] [absolutePath:{}]", filePath);
            if (PathHelper.isApkFile(filePath)) {
                // Flag 1 is PackageManager.GET_ACTIVITIES; only the package name and version code
                // are read from the result. A null result skips the rest without a log line.
                PackageInfo info = ProviderRegistry.getContext().getPackageManager().getPackageArchiveInfo(filePath, 1);
                if (info != null) {
                    String packageName = info.applicationInfo.packageName;
                    Context context = ProviderRegistry.getContext();
                    PackageManager packageManager = ProviderRegistry.getContext().getPackageManager();
                    // The record is updated before the install-or-launch decision, so the type and
                    // package name are stored whichever branch follows.
                    customerTask.setType("app");
                    customerTask.setDownloadParam(packageName);
                    ProviderRegistry.getDatabase().getDownloadTaskStore().update(customerTask);
                    boolean isAppInstall = false;
                    adapter.logger.debug("[onFinish()] [packageName:{}]", packageName);
                    // An empty package name counts as not installed, which leads to an install.
                    if (StringUtils.isEmpty(packageName)) {
                        isAppInstall = false;
                        upToDate = false;
                    } else {
                        isAppInstall = PackageUtils.isPackageInstalled(context, packageName);
                        adapter.logger.debug("[onFinish()] [isAppInstall:{}]", isAppInstall);
                        if (isAppInstall) {
                            int installVersionCode = ContextUtil.getVersionCode(context, packageName);
                            int fileVersionCode = info.versionCode;
                            adapter.logger.debug("[onFinish()] [installVersionCode:{}] [fileVersionCode:{}]", installVersionCode, fileVersionCode);
                            // Worked example: installed 12 and file 15 gives an install; installed
                            // 15 and file 15 gives a launch. An installed code of -1 also gives a
                            // launch, whatever the file's version.
                            if (installVersionCode != -1 && fileVersionCode > installVersionCode) {
                                upToDate = false;
                            } else {
                                upToDate = true;
                            }
                        } else {
                            upToDate = false;
                        }
                    }
                    // Installs when the package is absent or the file is newer; otherwise opens
                    // the installed app.
                    if (!isAppInstall || !upToDate) {
                        UaTracker.log(UaEvent.task_app_install, UaTracker.creatUaMap().append("ua_action", customerTask.getAuthor()).append("id", customerTask.getId()));
                        ProviderRegistry.getContext();
                        DownloadUtil.installApk(filePath, info.applicationInfo.packageName, customerTask.getAuthor(), customerTask.getId());
                    } else {
                        // Opens the installed app through its launch intent instead of
                        // reinstalling the same or an older version.
                        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                        IntentHelper.startAppActivityUnchecked(intent);
                    }
                }
            } else {
                adapter.logger.warn("[onFinish(.)] [the file is not apk file!] [path:{}]", filePath);
            }
        } else {
            adapter.logger.warn("[onFinish(.)] [CustomerDownloadTaskData is null!] [id:{}]", id);
        }
        return false;
    }
}
