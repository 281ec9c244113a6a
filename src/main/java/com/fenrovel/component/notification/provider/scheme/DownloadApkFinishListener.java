/*
 * Handles the end of an APK download. If the saved file is an APK, it reads the archive's package
 * name and version and compares them with any installed copy. It then either opens the installed
 * app or passes the file to the installer. A download-finished event is logged before that choice,
 * and an install event only on the install path. After either path, a background job tags the
 * stored download record with type "app" and the package name.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.PackageUtils;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.IntentHelper;

import app.wallpaper.StringUtils;

/**
 * The path, tracking action and task id given at construction are passed unchanged to the install
 * and tracking calls below.
 */
final class DownloadApkFinishListener extends AbstractTaskListener {

    /**
     * apkFilePath
     */
    private String apkPath;
    /**
     * ua_action
     */
    private String uaAction;

    /**
     * taskId
     */
    private String taskId;

    /**
     * @param apkPath
     *            apkPath
     * @param uaAction
     *            ua_action
     * @param taskId
     *            taskId
     */
    DownloadApkFinishListener(final String apkPath, final String uaAction,
            String taskId) {
        this.apkPath = apkPath;
        this.uaAction = uaAction;
        this.taskId = taskId;
    }

    @Override
    public final boolean onFinish(DownloadTask task) {
        DownloadApkScheme.log.info("[onFinish(.)] [absolutPath:{}]",
                this.apkPath);

        // A path that is not an APK skips install, tracking and the database update entirely, and
        // the method still returns false.
        if (PathHelper.isApkFile(this.apkPath)) {
            PackageManager pm = ProviderRegistry.getContext()
                    .getPackageManager();
            // getPackageArchiveInfo returns null for an archive it cannot parse. packageName then
            // stays null, which skips the installed-version check and forces the install branch.
            PackageInfo info = pm.getPackageArchiveInfo(this.apkPath,
                    PackageManager.GET_ACTIVITIES);
            String packageName = null;
            if (info != null) {
                packageName = info.applicationInfo.packageName;
            }

            this.doApkInstallTask(task, pm, info, this.apkPath, packageName,
                    uaAction, taskId);

        }

        // Returns false on every path, whether or not an install was attempted.
        return false;
    }

    /**
     * 进行apk文件安装任务.
     * 
     * @param task
     *            task
     * @param pm
     *            pm
     * @param info
     *            info
     * @param absolutPath
     *            absolutPath
     * @param packageName
     *            packageName
     * @param uaAction
     *            ua_action
     * @param taskId
     *            taskId
     */
    private void doApkInstallTask(final DownloadTask task,
            final PackageManager pm, final PackageInfo info,
            final String absolutPath,
            final String packageName, final String uaAction,
            final String taskId

    ) {

        boolean isOpen = false;
        int installVersionCode;
        int fileVersionCode;
        // Starts true so that an empty package name or an app that is not installed is treated as
        // needing installation.
        boolean isUpdate = true;

        UaEvent name = UaEvent.task_app_download_finish;
        IUaMap map = UaTracker.creatUaMap();
        map.append("ua_action", uaAction);
        map.append("id", taskId);
        // Logged before the install decision, so the finish event is recorded even when the
        // installed app is opened instead.
        UaTracker.log(name, map);
        Context context = ProviderRegistry.getContext();
        DownloadApkScheme.log.debug("[onFinish()] [packageName:{}]",
                packageName);
        boolean isAppInstall = false;
        if (!StringUtils.isEmpty(packageName)) {
            isAppInstall = PackageUtils.isPackageInstalled(context, packageName);
            DownloadApkScheme.log.debug("[onFinish()] [isAppInstall:{}]",
                    isAppInstall);
            if (isAppInstall) {
                installVersionCode = ContextUtil.getVersionCode(
                        context, packageName);
                // info is non-null here, because packageName is only set when info was non-null.
                fileVersionCode = info.versionCode;
                DownloadApkScheme.log
                        .debug("[onFinish()] [installVersionCode:{}] [fileVersionCode:{}]",
                                installVersionCode, fileVersionCode);
                // An installed version of -1 is treated like an equal or newer copy. Example:
                // installed 12 with file 12 or 10 gives isUpdate false and opens the app; file 13
                // keeps it true and installs.
                if (installVersionCode == -1
                        || fileVersionCode <= installVersionCode) {
                    isUpdate = false;
                }

            }

        }
        // Opens only when the package is installed and the file is not newer; every other case,
        // including an unknown package, goes to the installer.
        isOpen = (isAppInstall && !isUpdate);
        if (isOpen) {
            IntentHelper.startAppActivityUnchecked(pm
                    .getLaunchIntentForPackage(packageName));
        } else {
            ProviderRegistry.getContext();
            DownloadUtil.installApk(absolutPath, packageName, uaAction, taskId);
            UaTracker.log(UaEvent.task_app_install, UaTracker.creatUaMap()
                    .append("ua_action", uaAction).append("id", taskId));
        }

        // The record update runs on a ThreadHelper worker after either branch. The record is
        // looked up by the task builder's name.
        ThreadHelper.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                CustomerDownloadTaskData data2 = ProviderRegistry.getDatabase()
                        .getDownloadTaskStore().findTask(task.getBuilder().getName());
                // When no stored record matches that name, nothing is written.
                if (data2 != null) {
                    data2.setType("app");
                    // packageName can be null here when the archive could not be parsed.
                    data2.setDownloadParam(packageName);
                    ProviderRegistry.getDatabase().getDownloadTaskStore()
                            .update(data2);
                }
            }
        });
    }
}
