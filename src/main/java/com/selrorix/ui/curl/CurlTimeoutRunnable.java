/*
 * When run, sends empty message 104 to the progress view's handler; CurlMessageHandler treats 104
 * as a timeout.
 */
package com.selrorix.ui.curl;

final class CurlTimeoutRunnable implements Runnable {
    final CurlProgressView curlLoadingView;

    CurlTimeoutRunnable(CurlProgressView curlLoadingView) {
		super();
		this.curlLoadingView = curlLoadingView;
	}

    @Override
    public final void run() {
        this.curlLoadingView.handler.sendEmptyMessage(104);
    }
}
