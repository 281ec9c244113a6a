package com.fenrovel.component.notification.provider.scheme;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.Providers;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.EventCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask$SelrorixTaskType;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil$DownloadPriority;
import com.fenrovel.planting.utils.EnumUtil$DownloadType;

import java.net.URI;

import wallpaper.Logger;
import wallpaper.LoggerFactory;
import app.wallpaper.NotificationManager2;

class DownloadApkScheme$DownloadApkTask extends AbstractSelrorixTask {
    static Logger log;
    String url;
    private String id;

    static {
        log = LoggerFactory.getLogger(DownloadApkScheme$DownloadApkTask.class);
    }

    public DownloadApkScheme$DownloadApkTask(String url, String id) {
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
                .append(Providers.getEnvironment().getVersion());
        sb.append("&az=")
                .append(Providers.getEnvironment().getPackageName());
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
    public ISelrorixTask$SelrorixTaskType getSelrorixTaskType() {
        return ISelrorixTask$SelrorixTaskType.DownloadApkTask;
    }

    @Override
    public void run(Context context) {
        try {
            this.url = appendParameter(this.url);
            IUaMap map = UaTracker.creatUaMap().append("id", this.id);
            UaTracker.log(UaEvent.click_notification, map);
            NotificationManager2.getInstance().markClicked(Providers.getContext(), this.id);
            EventCallback callback = Providers.getModuleProvider().getEventCallback();
            String filename = DownloadUtil.getRealFileName3(this.url);
            DownloadBuilder downloadBuilder = new DownloadBuilder();
            String name = String.valueOf(System.currentTimeMillis());
            callback.onDownloadStart(new URI(this.url).getPath(), this.url, PathHelper.getDownloadPath(filename));
            downloadBuilder.setName(name);
            downloadBuilder.setUrl(this.url);
            downloadBuilder.setPath(PathHelper.getDownloadPath(filename));
            downloadBuilder.setPriority(EnumUtil$DownloadPriority.middle);
            downloadBuilder.setType(EnumUtil$DownloadType.apk);
            downloadBuilder.setTag(filename);
            log.info("[download(..)] [url:{}]", this.url);
            if (Providers.getDatabase().getDownloadTable().findByKey(DownloadApkScheme.hashKeyFromUrl2(this.url)) == null) {
                CustomerDownloadTaskData customerDownloadTaskData = new CustomerDownloadTaskData();
                customerDownloadTaskData.setFileName(filename);
                customerDownloadTaskData.setName(name);
                customerDownloadTaskData.setType("app");
                customerDownloadTaskData.setStatus("1");
                customerDownloadTaskData.getFile().setPath(PathHelper.getDownloadPath(filename));
                customerDownloadTaskData.setErrorMessage("0");
                customerDownloadTaskData.setKey(DownloadApkScheme.hashKeyFromUrl2(this.url));
                customerDownloadTaskData.setSource("notification");
                customerDownloadTaskData.setNotificationId(this.id);
                // the content length is queried off the download thread
                ThreadHelper.getInstance().execute(new DownloadApkScheme$DownloadApkTask$1(this, customerDownloadTaskData));
                downloadBuilder.setTaskData(customerDownloadTaskData);
                String pathRealFlag = PathHelper.getResourcePath(PathHelper.getDownloadPath(filename));
                log.debug("[download(..)] [localPath:{}]", pathRealFlag);
                DownloadTask downloadTask = Providers.getDownloadManager().createTask(downloadBuilder);
                downloadTask.setListener(new DownloadApkFinishListener(PathHelper.getResourcePath(PathHelper.getDownloadPath(filename)), "notification", this.id));
                downloadTask.start();
                UaTracker.log(UaEvent.task_app_download, UaTracker.creatUaMap().append("ua_action", "notification").append("id", this.id));
            }
        } catch (Exception e) {
            log.error("[DownloadApkTask] exception", e);
        }
    }
}
