package com.fenrovel.component.download;

import android.content.Context;

/**
 * Reports the current network type; DownloadTaskGroup treats -1 as no network.
 */
public interface NetworkTypeProvider {
    int getNetworkType();
    boolean isNetworkConnected(Context context);
}
