/*
 * Turns download-engine events for one AppTask into task states and calls on the task's
 * DownloadCallback. Each event sets the state first and only then notifies the callback, so a UI
 * that reads getTaskState during the notification sees the new value. A finished download is
 * stored in the download-task store as type "app", with the APK's package name as its parameter,
 * before installation starts. Every handler returns false.
 */
package com.selrorix.cashslide.app;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.UaEvent;
import com.selrorix.cashslide.app.AppTask.TaskState;

final class AppTaskListener extends AbstractTaskListener {
    final AppTask task;

    AppTaskListener(AppTask task) {
        this.task = task;
    }

    @Override
    public boolean onCancel(DownloadTask downloadTask) {
        task.setTaskState(TaskState.downloadPaused);
        // The callback is null once the detail activity is destroyed, so every notification is
        // guarded.
        if (task.wallpaperSetter != null) {
            task.wallpaperSetter.onDownloadBegin();
        }
        return false;
    }

    @Override
    public boolean onException(DownloadTask downloadTask, TaskException e) {
        task.setTaskState(TaskState.downloadPaused);
        if (task.wallpaperSetter != null) {
            task.wallpaperSetter.onDownloadFinish();
        }
        AppTask.log.debug("onException");
        return false;
    }

    @Override
    public boolean onFinish(DownloadTask downloadTask) {
        AppTask.log.debug("downloadAPK onFinish");
        task.logUaEvent(UaEvent.task_app_download_finish);
        // The package name is read from the downloaded file at task.apkPath.
        String description = AppTask.getApkPackageName(ProviderRegistry.getContext(), task.apkPath);
        CustomerDownloadTaskData data = downloadTask.getTaskData();
        data.setType("app");
        data.setDownloadParam(description);
        ProviderRegistry.getDatabase().getDownloadTaskStore().insert(data);
        task.setTaskState(TaskState.install);
        if (task.wallpaperSetter != null) {
            task.wallpaperSetter.onDownloadFinish();
        }
        task.installApk(ProviderRegistry.getContext());
        AppTask.log.debug("downloadAPK onFinish[end]");
        return false;
    }

    @Override
    public boolean onRun(DownloadTask downloadTask, long total, long current) {
        // Long arithmetic gives a whole percentage: total 200 and current 50 give 25. A total of 0
        // or less yields 0 instead of dividing by zero.
        task.downloadProgress = total > 0 ? (int) (current * 100 / total) : 0;
        if (task.wallpaperSetter != null) {
            task.wallpaperSetter.onDownloadProgress(task.downloadProgress);
        }
        return false;
    }

    @Override
    public boolean onStart(DownloadTask downloadTask) {
        task.setTaskState(TaskState.downloading);
        if (task.wallpaperSetter != null) {
            task.wallpaperSetter.onDownloadBegin();
        }
        return false;
    }
}
