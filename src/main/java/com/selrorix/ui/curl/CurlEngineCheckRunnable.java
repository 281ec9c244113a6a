/*
 * When run, calls the view's flip callback onEngineStart only if the curl engine is shown,
 * animationMode is 0 or 1 and a callback is set, then schedules detachRunnable.
 */
package com.selrorix.ui.curl;

import app.wallpaper.EngineLoadState;

import com.fenrovel.common.phone.util.ThreadHelper;

final class CurlEngineCheckRunnable implements Runnable {
    final CurlView curlView;

    CurlEngineCheckRunnable(CurlView curlview) {
		super();
		this.curlView = curlview;
	}

    @Override
    public final void run() {
        if(EngineLoadState.isCurlShowEngine() && (this.curlView.animationMode == 0 || this.curlView.animationMode == 1) && this.curlView.flipCallback != null) {
            this.curlView.flipCallback.onEngineStart();
        }

        // The detach task is queued after 4000 ms on every run, even when the callback was not
        // notified.
        ThreadHelper.getInstance().postDelayedSub(this.curlView.detachRunnable, 4000);
    }
}
