/*
 * When run, shows the mobile-data download dialog and lets PauseFlagListener update the manager's
 * wifiRetryPending.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.ProviderRegistry;

final class PauseFlagRunnable implements Runnable {
    final NewDownloadManager manager;

    PauseFlagRunnable(NewDownloadManager downloadManager2) {
        this.manager = downloadManager2;
    }

    @Override
    public final void run() {
        ProviderRegistry.getUI().showMobileDataDownloadDialog(new PauseFlagListener(this));
    }
}
