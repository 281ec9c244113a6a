package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.Providers;

import wallpaper.ExecutionScheme;
import wallpaper.StringUtils;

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
        Intent i = Providers.getTaskService().createServiceIntent(context, new InstallApkInAssetsScheme$InstallApkInAssetsTask(this.apkFileName, this.id));
        return PendingIntent.getService(context, StringUtils.parseIntOr(this.id, 0), i, 268435456);
    }
}
