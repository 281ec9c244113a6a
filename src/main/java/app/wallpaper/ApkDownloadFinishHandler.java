/*
 * Handles a finished download by recording it and then either launching the matching app or
 * installing the APK it produced. onFinish reads the task's CustomerDownloadTaskData and resolves
 * the file path through PathHelper. It continues only when that path is an APK the package manager
 * can parse. It then stores the task data as an "app" entry keyed by package name and compares the
 * archive's version code with the installed one. If no upgrade is needed it launches the installed
 * app; otherwise it passes the file to DownloadUtil.installApk. Missing task data or a non-APK
 * path is only logged.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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
import com.fenrovel.planting.utils.IntentHelper;

/**
 * apk文件下载完成后处理类. 根据下载完后的apk文件自动安装该文件.
 */
public final class ApkDownloadFinishHandler extends AbstractTaskListener {
    final TaskServiceProvider service;

    public ApkDownloadFinishHandler(final TaskServiceProvider service) {
        this.service = service;
    }

    @Override
    public final boolean onFinish(final DownloadTask task) {
        String id = task.getTaskId();
        CustomerDownloadTaskData extraData = task.getTaskData();
        if (extraData != null) {
            UaTracker.log(UaEvent.task_app_download_finish, UaTracker.creatUaMap().append("ua_action", extraData.getAuthor()).append("id", extraData.getId()));
            // The stored zip file path goes through PathHelper.getResourcePath, and that resolved
            // path is the one used for logging, parsing and installing.
            String absolutePath = PathHelper.getResourcePath(extraData.getZipFile().getPath());

            TaskServiceProvider.logger.debug("[onFinish(.)] [absolutePath:{}]", absolutePath);
            if (PathHelper.isApkFile(absolutePath)) {
                Context context = ProviderRegistry.getContext();
                PackageManager pm = context.getPackageManager();
                // getPackageArchiveInfo gives null for an archive it cannot parse; in that case
                // nothing is stored, launched or installed, and the method still returns false.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    String packageName = packageInfo.applicationInfo.packageName;
                    // The task data is retyped to "app", and its download param becomes the
                    // package name, before it is inserted, so the stored record names the package
                    // rather than the file.
                    extraData.setType("app");
                    extraData.setDownloadParam(packageName);
                    ProviderRegistry.getDatabase().getDownloadTaskStore().insert(extraData);
                    TaskServiceProvider.logger.debug("[onFinish()] [packageName:{}]", packageName);
                    boolean isAppInstall = false;
                    boolean needUpgore = false;
                    // An empty package name leaves both flags false, which leads to the install
                    // branch below.
                    if (!StringUtils.isEmpty(packageName)) {
                        isAppInstall = PackageUtils.isPackageInstalled(context, packageName);
                        TaskServiceProvider.logger.debug("[onFinish()] [isAppInstall:{}]", isAppInstall);
                        // 如果已经安装,检测apk文件包的版本是否大于安装版本
                        if (isAppInstall) {
                            int installVersionCode = ContextUtil.getVersionCode(context, packageName);
                            int fileVersionCode = packageInfo.versionCode;
                            TaskServiceProvider.logger.debug("[onFinish()] [installVersionCode:{}] [fileVersionCode:{}]", installVersionCode, fileVersionCode);
                            // An installed version code of -1 never counts as an upgrade, so the
                            // installed app is launched. Example: installed 12 and file 15 gives
                            // an upgrade (install); installed 15 and file 15 gives no upgrade
                            // (launch).
                            needUpgore = installVersionCode != -1 && fileVersionCode > installVersionCode;
                        }
                    }

                    // Only an installed package whose archive is not newer gets launched; a
                    // package that is not installed, or an older installed version, goes to the
                    // installer.
                    if (isAppInstall && !needUpgore) {
                        Intent intent = pm.getLaunchIntentForPackage(packageName);
                        IntentHelper.startAppActivityUnchecked(intent);
                    } else {
                        UaTracker.log(UaEvent.task_app_install, UaTracker.creatUaMap().append("ua_action", extraData.getAuthor()).append("id", extraData.getId()));
                        ProviderRegistry.getContext();
                        DownloadUtil.installApk(absolutePath, packageInfo.applicationInfo.packageName, extraData.getAuthor(), extraData.getId());

                    }
                }
            } else {
                TaskServiceProvider.logger.warn("[onFinish(.)] [the file is not apk file!] [path:{}]", absolutePath);
            }
        } else {
            TaskServiceProvider.logger.warn("[onFinish(.)] [CustomerDownloadTaskData is null!] [id:{}]", id);
        }
        // The method returns false on every path, whichever branch ran.
        return false;
    }

}
