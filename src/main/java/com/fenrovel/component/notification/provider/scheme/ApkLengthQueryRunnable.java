package com.fenrovel.component.notification.provider.scheme;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.planting.utils.DownloadUtil;

import java.io.IOException;

final class ApkLengthQueryRunnable implements Runnable {
    final DownloadApkScheme.DownloadApkTask task;
    private final CustomerDownloadTaskData data;
     
    ApkLengthQueryRunnable(DownloadApkScheme.DownloadApkTask task, CustomerDownloadTaskData customerDownloadTaskData) {
        this.task = task;
        this.data = customerDownloadTaskData;
    }
     
    @Override
    public final void run() {
        try {
            this.data.setTotalLength(String.valueOf(DownloadUtil.queryContentLength(this.task.url)));
        } catch (IOException e) {
            DownloadApkScheme.DownloadApkTask.log.warn("[download(..)] [back thread query length throw IOException] [{}]", e);
        }
    }
}
