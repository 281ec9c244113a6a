/*
 * When run, calls the view's flip callback onEngineUpdateNotify, and does nothing if no callback
 * is set.
 */
package com.selrorix.ui.curl;

final class CurlRefreshRunnable implements Runnable {
    final CurlView curlView;

    CurlRefreshRunnable(CurlView curlview) {
		super();
		this.curlView = curlview;
	}

    @Override
    public final void run() {
        if(this.curlView.flipCallback != null) {
            this.curlView.flipCallback.onEngineUpdateNotify();
        }
    }
}
