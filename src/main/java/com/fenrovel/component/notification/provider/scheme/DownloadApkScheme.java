package com.fenrovel.component.notification.provider.scheme;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fenrovel.component.provider.ProviderRegistry;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import app.wallpaper.ExecutionScheme;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.Md5;
import app.wallpaper.StringUtils;
import android.os.Bundle;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.EventCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil;
import app.wallpaper.ServerNotificationHandler;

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
        Intent i2 = ProviderRegistry.getTaskService().createTaskIntent(context, new DownloadApkScheme.DownloadApkTask(this.url, this.id));
        return PendingIntent.getService(context, StringUtils.parseIntOr(this.id, 0), i2, 268435456);
    }

    static class DownloadApkTask extends AbstractSelrorixTask {
        static Logger log;
        String url;
        private String id;

        static {
            log = LoggerFactory.getLogger(DownloadApkTask.class);
        }

        public DownloadApkTask(String url, String id) {
            this.url = url;
            this.id = id;
        }

        private String appendParameter(String url) {
            StringBuilder sb = new StringBuilder(url);
            if (!url.contains("push=")) {
                if (url.indexOf("?") > 0) {
                    sb.append("&push=0");
                } else {
                    sb.append("?push=0");
                }
            }
            sb.append("&sv=")
                    .append(ProviderRegistry.getStatus().getVersion());
            sb.append("&az=")
                    .append(ProviderRegistry.getStatus().getPackageName());
            return sb.toString();
        }

        @Override
        public Bundle getTaskData() {
            Bundle result = new Bundle();
            result.putString("url", this.url);
            result.putString("id", this.id);
            return result;
        }

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.DownloadApkTask;
        }

        @Override
        public void run(Context context) {
            try {
                this.url = appendParameter(this.url);
                IUaMap map = UaTracker.creatUaMap().append("id", this.id);
                UaTracker.log(UaEvent.click_notification, map);
                ServerNotificationHandler.getInstance().markClicked(ProviderRegistry.getContext(), this.id);
                EventCallback callback = ProviderRegistry.getUI().createEventCallback();
                String filename = DownloadUtil.getRealFileName3(this.url);
                DownloadBuilder downloadBuilder = new DownloadBuilder();
                String name = String.valueOf(System.currentTimeMillis());
                callback.addTask(new URI(this.url).getPath(), this.url, PathHelper.getDownloadPath(filename));
                downloadBuilder.setName(name);
                downloadBuilder.setUrl(this.url);
                downloadBuilder.setPath(PathHelper.getDownloadPath(filename));
                downloadBuilder.setPriority(EnumUtil.DownloadPriority.middle);
                downloadBuilder.setType(EnumUtil.DownloadType.apk);
                downloadBuilder.setTag(filename);
                log.info("[download(..)] [url:{}]", this.url);
                if (ProviderRegistry.getDatabase().getDownloadTaskStore().getByHash(DownloadApkScheme.hashKeyFromUrl2(this.url)) == null) {
                    CustomerDownloadTaskData customerDownloadTaskData = new CustomerDownloadTaskData();
                    customerDownloadTaskData.setName(filename);
                    customerDownloadTaskData.setId(name);
                    customerDownloadTaskData.setType("app");
                    customerDownloadTaskData.setLike("1");
                    customerDownloadTaskData.getZipFile().setPath(PathHelper.getDownloadPath(filename));
                    customerDownloadTaskData.setErrorMessage("0");
                    customerDownloadTaskData.setHash(DownloadApkScheme.hashKeyFromUrl2(this.url));
                    customerDownloadTaskData.setAuthor("notification");
                    customerDownloadTaskData.setCacheName(this.id);
                    // the content length is queried off the download thread
                    ThreadHelper.getInstance().execute(new ApkLengthQueryRunnable(this, customerDownloadTaskData));
                    downloadBuilder.setTaskData(customerDownloadTaskData);
                    String pathRealFlag = PathHelper.getResourcePath(PathHelper.getDownloadPath(filename));
                    log.debug("[download(..)] [localPath:{}]", pathRealFlag);
                    DownloadTask downloadTask = ProviderRegistry.getNewDownload().createTask(downloadBuilder);
                    downloadTask.addListener(new DownloadApkFinishListener(PathHelper.getResourcePath(PathHelper.getDownloadPath(filename)), "notification", this.id));
                    downloadTask.start();
                    UaTracker.log(UaEvent.task_app_download, UaTracker.creatUaMap().append("ua_action", "notification").append("id", this.id));
                }
            } catch (Exception e) {
                log.error("[DownloadApkTask] exception", e);
            }
        }
    }
}
