package com.fenrovel.component.notification.provider.scheme;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fenrovel.component.provider.Providers;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import wallpaper.ExecutionScheme;
import wallpaper.Logger;
import wallpaper.LoggerFactory;
import app.wallpaper.Md5;
import wallpaper.StringUtils;

@SuppressLint("NewApi")
public class DownloadApkScheme implements ExecutionScheme {
    static Logger log = LoggerFactory.getLogger(DownloadApkScheme.class);
    private String id;
    private String packageName;
    private String url;

    public DownloadApkScheme(String url, String packageName, String id) {
        this.url = url;
        this.packageName = packageName;
        this.id = id;
    }

    public static String hashKeyFromUrl2(String url) {
        String key = getUrlKey3(url);
        String result = Md5.md5(key);
        log.debug("[hashKeyFromUrl()] [url:{}] [key:{}] [result:{}]", (Object) url, (Object) key, (Object) result);
        return result;
    }

    private static String getUrlKey3(String url) {
        try {
            URI uri = new URI(url);
            return uri.getHost() + uri.getPath();
        } catch (URISyntaxException e) {
            log.warn("[getUrlKey(.)]", e);
            return null;
        }
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        boolean installed = false;
        if (this.packageName != null) {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            if (pinfo != null) {
                int i = 0;
                while (i < pinfo.size()) {
                    if (this.packageName.equals(((PackageInfo) pinfo.get(i)).packageName)) {
                        installed = true;
                        break;
                    }
                    i++;
                }
            }
        }
        if (installed) {
            log.info("[DownloadApkTask]  pkname has Installed, pkn : " + this.packageName);
            return new OpenAppScheme(this.packageName, this.id).createPendingIntent(context);
        }
        Intent i2 = Providers.getTaskService().createServiceIntent(context, new DownloadApkScheme$DownloadApkTask(this.url, this.id));
        return PendingIntent.getService(context, StringUtils.parseIntOr(this.id, 0), i2, 268435456);
    }
}
