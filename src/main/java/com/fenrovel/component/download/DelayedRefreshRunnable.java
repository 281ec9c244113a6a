package com.fenrovel.component.download;

/**
 * The notification refresh that NewDownloadManager posts 300 ms later.
 */
final class DelayedRefreshRunnable implements Runnable {

    final NewDownloadManager manager;

    DelayedRefreshRunnable(NewDownloadManager downloadManager2) {
        this.manager = downloadManager2;
    }

    @Override
    public final void run() {
        this.manager.refreshNotificationQuietly();
    }
}
