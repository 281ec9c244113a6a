package com.selrorix.ui.curl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper passed in and drives the loading and download views of the owning
 * CurlLoadingView from message codes in the 100s (curl/engine state) and 200s (download panel).
 */
final class CurlMessageHandler extends Handler {
    final CurlLoadingView curlLoadingView;

    CurlMessageHandler(CurlLoadingView curlLoadingView, Looper looper) {
        super(looper);
        this.curlLoadingView = curlLoadingView;
    }

    @Override
    @SuppressLint(value = {"NewApi"}) public final void handleMessage(Message message) {
        // Once the ready check passes, every message, whatever its code, only hides the loading
        // views and disables the curl controller.
        if(this.curlLoadingView.readyCheck.isReady()) {
            this.curlLoadingView.loadingView.setVisibility(8);
            this.curlLoadingView.loadingBar.setVisibility(8);
            this.curlLoadingView.curlController.setEnabled(false);
        }
        else {
            switch(message.what) {
                case 100: {
                    this.curlLoadingView.logger.info("==MESSAGE_CURL_END");
                    this.curlLoadingView.engineLoaded = false;
                    // engineLoaded is cleared before the state refresh, so the refresh sees the
                    // engine as not loaded.
                    CurlLoadingView.refreshState(this.curlLoadingView);
                    this.curlLoadingView.loadingBar.setVisibility(0);
                    if(this.curlLoadingView.downloadVisible) {
                        this.curlLoadingView.downloadPanel.setVisibility(0);
                    }

                    this.curlLoadingView.refreshView();
                    // Arms the 4000 ms timeout; if no 103 message removes it first, a 104 message
                    // hides the loading views.
                    this.curlLoadingView.handler.postDelayed(this.curlLoadingView.timeoutRunnable, 4000);
                    break;
                }
                case 101: {
                    this.curlLoadingView.logger.info("==MESSAGE_START_LOAD_ENGINE");
                    this.curlLoadingView.engineLoaded = false;
                    this.curlLoadingView.loadingBar.start();
                    // message.obj must be a Boolean here; null or another type throws. With false,
                    // the bar is started and stopped right away.
                    if(!(((Boolean)message.obj).booleanValue())) {
                        this.curlLoadingView.loadingBar.stop();
                    }

                    break;
                }
                case 102: {
                    this.curlLoadingView.logger.info("==MESSAGE_ENGINE_LOAD_FINISH");
                    this.curlLoadingView.loadingBar.stop();
                    this.curlLoadingView.engineLoaded = true;
                    this.curlLoadingView.loadingBar.setVisibility(8);
                    break;
                }
                case 103: {
                    this.curlLoadingView.logger.info("==MESSAGE_START_CURL");
                    // Cancels the pending timeout so a late 104 cannot act on a curl that has
                    // already started.
                    this.removeCallbacks(this.curlLoadingView.timeoutRunnable);
                    this.curlLoadingView.loadingBar.stop();
                    this.curlLoadingView.loadingView.setVisibility(8);
                    this.curlLoadingView.loadingBar.setVisibility(8);
                    this.curlLoadingView.curlController.setEnabled(false);
                    if(this.curlLoadingView.downloadVisible) {
                        this.curlLoadingView.downloadPanel.setVisibility(8);
                    }

                    break;
                }
                case 104: {
                    CurlLoadingView view = this.curlLoadingView;
                    view.logger.info("==MESSAGE_TIME_OUT");
                    // Only acts if the engine has not reported finishing, and marks it loaded so a
                    // repeated timeout does nothing more.
                    if(!view.engineLoaded) {
                        view.engineLoaded = true;
                        view.loadingView.setVisibility(8);
                        view.loadingBar.setVisibility(8);
                    }

                    break;
                }
                case 105: {
                    this.curlLoadingView.logger.info("==MESSAGE_SURFACE_CREATED");
                    this.curlLoadingView.engineLoaded = false;
                    CurlLoadingView.refreshState(this.curlLoadingView);
                    // Posted through the view's own handler, so a later 103 handled here removes
                    // it only when that handler is this one.
                    this.curlLoadingView.handler.postDelayed(this.curlLoadingView.timeoutRunnable, 4000);
                    this.curlLoadingView.loadingBar.show();
                    this.curlLoadingView.refreshView();
                    break;
                }
                case 106: {
                    this.curlLoadingView.logger.info("==MESSAGE_REFRESH_LIKE");
                    this.curlLoadingView.refreshView();
                    break;
                }
                case 200: {
                    this.curlLoadingView.downloadPanel.changeStatus(102);
                    break;
                }
                case 201: {
                    // arg1 is shown as plain decimal text, for example 42 becomes "42".
                    this.curlLoadingView.downloadPanel.setProgress(new StringBuilder(String.valueOf(message.arg1)).toString());
                    break;
                }
                case 202: {
                    // downloadVisible decides whether 100 shows and 103 hides the panel; 203 to
                    // 205 clear it.
                    this.curlLoadingView.downloadVisible = true;
                    this.curlLoadingView.downloadPanel.changeStatus(101);
                    this.curlLoadingView.downloadPanel.setVisibility(0);
                    break;
                }
                case 203: {
                    this.curlLoadingView.downloadVisible = false;
                    this.curlLoadingView.downloadPanel.changeStatus(103);
                    break;
                }
                case 204: {
                    this.curlLoadingView.downloadVisible = false;
                    this.curlLoadingView.downloadPanel.setDownloadCount(message.arg1);
                    this.curlLoadingView.downloadPanel.changeStatus(104);
                    break;
                }
                case 205: {
                    this.curlLoadingView.downloadVisible = false;
                    this.curlLoadingView.downloadPanel.changeStatus(105);
                    break;
                }
                case 206: {
                    // message.obj must be non-null; toString is called on it directly.
                    this.curlLoadingView.downloadPanel.setSize(message.obj.toString());
                    break;
                }
                case 207: {
                    this.curlLoadingView.downloadPanel.setType(message.obj.toString());
                    break;
                }
            }
        }
    }
}
