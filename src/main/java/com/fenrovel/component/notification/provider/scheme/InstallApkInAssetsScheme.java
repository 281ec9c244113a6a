package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.ExecutionScheme;
import app.wallpaper.StringUtils;
import android.net.Uri;
import android.os.Bundle;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ServerNotificationHandler;

public final class InstallApkInAssetsScheme implements ExecutionScheme {
    private String apkFileName;
    private String id;

    public InstallApkInAssetsScheme(String apkFileName, String id) {
        this.apkFileName = apkFileName;
        this.id = id;
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        if (this.apkFileName == null) {
            return null;
        }
        Intent i = ProviderRegistry.getTaskService().createTaskIntent(context, new InstallApkInAssetsScheme.InstallApkInAssetsTask(this.apkFileName, this.id));
        return PendingIntent.getService(context, StringUtils.parseIntOr(this.id, 0), i, 268435456);
    }

    static class InstallApkInAssetsTask extends AbstractSelrorixTask {
        private static final String ACTION_TYPE = "application/vnd.android.package-archive";
        private static Logger log;
        private String apkFileName;
        private String id;

        static {
            log = LoggerFactory.getLogger(InstallApkInAssetsTask.class);
        }

        public InstallApkInAssetsTask(String apkFileName, String id) {
            this.apkFileName = apkFileName;
            this.id = id;
        }

        @Override
        public Bundle getTaskData() {
            Bundle result = new Bundle();
            result.putString("apkFileName", this.apkFileName);
            result.putString("id", this.id);
            return result;
        }

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.InstallApkInAssetsTask;
        }

        @Override
        public void run(Context context) {
            IUaMap map = UaTracker.creatUaMap().append("id", this.id);
            UaTracker.log(UaEvent.click_notification, map);
            ServerNotificationHandler.getInstance().markClicked(ProviderRegistry.getContext(), this.id);
            String fileLocalPath = PathHelper.getResourcePath(this.apkFileName);
            File file = new File(fileLocalPath);
            boolean copyFinsh = true;
            if (!file.exists()) {
                try {
                    log.info("[InstallApkInAssetsScheme] " + fileLocalPath + " not exists, need to copy from Assets");
                    InputStream inputStream = ResourceReader.openAssetStream(this.apkFileName);
                    FileUtils.copyStream(inputStream, fileLocalPath);
                    inputStream.close();
                    log.info("[InstallApkInAssetsScheme] copy sucessfully");
                } catch (IOException e) {
                    log.error("[InstallApkInAssetsScheme] copy failed", e);
                    copyFinsh = false;
                }
            }
            if (copyFinsh) {
                File apkFile = new File(fileLocalPath);
                Intent it = new Intent("android.intent.action.VIEW");
                it.addFlags(268435456);
                it.setDataAndType(Uri.fromFile(apkFile), ACTION_TYPE);
                it.addFlags(268435456);
                it.setPackage(context.getPackageName());
                IntentHelper.startAppActivityUnchecked(it);
                return;
            }
            log.error("[InstallApkInAssetsScheme] apk not found");
        }
    }
}
