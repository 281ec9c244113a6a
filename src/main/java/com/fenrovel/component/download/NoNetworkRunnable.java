package com.fenrovel.component.download;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

/**
 * Tells the user, on the UI thread, that downloads stopped for want of a network.
 */
final class NoNetworkRunnable implements Runnable {

    final NewDownloadManager manager;

    NoNetworkRunnable(NewDownloadManager downloadManager2) {
        this.manager = downloadManager2;
    }

    @Override
    public final void run() {
        IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.notification_download_no_network_alert_message).show();
    }
}
