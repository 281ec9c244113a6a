/*
 * When run, logs the mode, then on mode 4 sets page 1 to alpha 0 and moves the mode to 0. In modes
 * 0, 1 or 6 with a callback set, it raises waitingAlpha, calls onEngineUpdate and schedules
 * refreshRunnable after 6000 ms.
 */
package com.selrorix.ui.curl;

import com.fenrovel.common.phone.util.ThreadHelper;

final class UpdateEngineRunnable implements Runnable {
    final CurlView curlView;

    UpdateEngineRunnable(CurlView curlview) {
		super();
		this.curlView = curlview;
	}

    @Override
    public final void run() {
        this.curlView.logger.info("[updateEngineRunnable] animationMode:{}", Integer.valueOf(this.curlView.animationMode));
        if(this.curlView.animationMode == 4) {
            this.curlView.alphaAnimator.setAlpha(this.curlView.pageRenderer.getPage(1), 0);
            // Resetting to 0 lets the mode check below pass in the same run.
            this.curlView.animationMode = 0;
        }

        if(this.curlView.animationMode == 0 || this.curlView.animationMode == 1 || this.curlView.animationMode == 6) {
            if(this.curlView.flipCallback != null) {
                this.curlView.waitingAlpha = true;
                this.curlView.flipCallback.onEngineUpdate();
                ThreadHelper.getInstance().postDelayedSub(this.curlView.refreshRunnable, 6000);
            }
        }
    }
}
