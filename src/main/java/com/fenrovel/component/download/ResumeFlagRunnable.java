/*
 * When run, shows the auto-resume dialog, whose answer ResumeFlagListener writes to the manager's
 * wifiRetryPending.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.ProviderRegistry;

final class ResumeFlagRunnable implements Runnable {
    final NewDownloadManager manager;

    ResumeFlagRunnable(NewDownloadManager downloadManager2) {
        this.manager = downloadManager2;
    }

    @Override
    public final void run() {
        ProviderRegistry.getUI().showAutoResumeDialog(new ResumeFlagListener(this));
    }
}
