/*
 * Listens to the download task that WallpaperUpdateManager.checkAndDownload starts, and releases
 * the latch that method waits on whether the download ends normally or with an error.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.component.perference.RefreshWallpaperSchedulePreferences;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

import java.util.concurrent.CountDownLatch;

final class DownloadTaskCallBack extends AbstractTaskListener {

    final WallpaperUpdateManager manager;

    private final CountDownLatch latch;

    DownloadTaskCallBack(WallpaperUpdateManager manager, CountDownLatch latch) {
        this.manager = manager;
        this.latch = latch;
    }

    @Override
    public final boolean onException(DownloadTask e, TaskException e1) {
        // Counting down on failure too keeps checkAndDownload from waiting forever; the
        // download-done mark is not set on this path.
        latch.countDown();
        manager.logger.debug("checkAndDownload onException");
        return false;
    }

    @Override
    public final boolean onFinish(DownloadTask e) {
        // Marked done before the latch is released, so the waiting caller already sees the flag
        // set.
        RefreshWallpaperSchedulePreferences.getInstance().markDownloadDone();
        latch.countDown();
        manager.logger.debug("checkAndDownload onFinish");
        return false;
    }

    @Override
    public final boolean onRun(DownloadTask e, long now, long max) {
        manager.logger.debug("checkAndDownload onRun");
        return false;
    }

}
