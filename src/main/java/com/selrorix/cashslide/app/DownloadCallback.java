/*
 * Receives the begin, percentage progress and finish events of a download.
 */
package com.selrorix.cashslide.app;

public interface DownloadCallback {
    public void onDownloadBegin();

    public void onDownloadProgress(int progress);

    public void onDownloadFinish();
}
