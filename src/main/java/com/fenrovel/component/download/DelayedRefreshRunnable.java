package com.fenrovel.component.download;

/**
 * The notification refresh that DownloadManager2 posts 300 ms later.
 */
final class DelayedRefreshRunnable implements Runnable {

    final DownloadManager2 manager;

    DelayedRefreshRunnable(DownloadManager2 downloadManager2) {
        this.manager = downloadManager2;
    }

    @Override
    public final void run() {
        this.manager.refreshNotificationQuietly();
    }
}
