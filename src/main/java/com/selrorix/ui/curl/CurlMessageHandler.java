/*
 * Applies each message to the progress view's shared fields and child views, so state left by one
 * message steers later ones. The visible flag is set by 202 and cleared by 203 to 205, and it
 * decides whether 100 shows and 103 hides the download panel. The hidden flag is set by 102 and
 * 104 and cleared by 100, 101 and 105, so a timeout acts only once. Messages 100 and 105 schedule
 * updateInfoRunnable after 4000 ms, and 103 cancels it.
 */
package com.selrorix.ui.curl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper passed in and drives the loading and download views of the owning
 * CurlProgressView from message codes in the 100s (curl/engine state) and 200s (download panel).
 */
final class CurlMessageHandler extends Handler {
    final CurlProgressView curlLoadingView;

    CurlMessageHandler(CurlProgressView curlLoadingView, Looper looper) {
        super(looper);
        this.curlLoadingView = curlLoadingView;
    }

    @Override
    @SuppressLint(value = {"NewApi"}) public final void handleMessage(Message message) {
        // While the callback reports ready, the message code is ignored: every message only hides
        // the number and progress views (8 is View.GONE) and disables the like view.
        if(this.curlLoadingView.callback.isReady()) {
            this.curlLoadingView.numView.setVisibility(8);
            this.curlLoadingView.progressBar.setVisibility(8);
            this.curlLoadingView.likeView.setEnabled(false);
        }
        else {
            switch(message.what) {
                case 100: {
                    this.curlLoadingView.logger.info("==MESSAGE_CURL_END");
                    this.curlLoadingView.hidden = false;
                    this.curlLoadingView.updateNum();
                    this.curlLoadingView.progressBar.setVisibility(0);
                    if(this.curlLoadingView.visible) {
                        this.curlLoadingView.downloadInfo.setVisibility(0);
                    }

                    this.curlLoadingView.updateLikeVisibility();
                    // This delayed post and the one in 105 are undone by 103's removeCallbacks.
                    // That cancel works only if both go through the same handler.
                    this.curlLoadingView.handler.postDelayed(this.curlLoadingView.updateInfoRunnable, 4000);
                    break;
                }
                case 101: {
                    this.curlLoadingView.logger.info("==MESSAGE_START_LOAD_ENGINE");
                    this.curlLoadingView.hidden = false;
                    this.curlLoadingView.progressBar.startProgress();
                    // obj must be a Boolean here: a null obj throws when unboxed. With false, the
                    // bar is started and then finished at once.
                    if(!(((Boolean)message.obj).booleanValue())) {
                        this.curlLoadingView.progressBar.finishProgress();
                    }

                    break;
                }
                case 102: {
                    this.curlLoadingView.logger.info("==MESSAGE_ENGINE_LOAD_FINISH");
                    this.curlLoadingView.progressBar.finishProgress();
                    this.curlLoadingView.hidden = true;
                    this.curlLoadingView.progressBar.setVisibility(8);
                    break;
                }
                case 103: {
                    this.curlLoadingView.logger.info("==MESSAGE_START_CURL");
                    // The pending info update is removed first so it cannot bring views back after
                    // this message hides them.
                    this.removeCallbacks(this.curlLoadingView.updateInfoRunnable);
                    this.curlLoadingView.progressBar.finishProgress();
                    this.curlLoadingView.numView.setVisibility(8);
                    this.curlLoadingView.progressBar.setVisibility(8);
                    this.curlLoadingView.likeView.setEnabled(false);
                    if(this.curlLoadingView.visible) {
                        this.curlLoadingView.downloadInfo.setVisibility(8);
                    }

                    break;
                }
                case 104: {
                    CurlProgressView view = this.curlLoadingView;
                    view.logger.info("==MESSAGE_TIME_OUT");
                    // Once 102 or an earlier 104 has set hidden, a timeout changes nothing.
                    if(!view.hidden) {
                        view.hidden = true;
                        view.numView.setVisibility(8);
                        view.progressBar.setVisibility(8);
                    }

                    break;
                }
                case 105: {
                    this.curlLoadingView.logger.info("==MESSAGE_SURFACE_CREATED");
                    this.curlLoadingView.hidden = false;
                    this.curlLoadingView.updateNum();
                    this.curlLoadingView.handler.postDelayed(this.curlLoadingView.updateInfoRunnable, 4000);
                    this.curlLoadingView.progressBar.startProgress();
                    this.curlLoadingView.updateLikeVisibility();
                    break;
                }
                case 106: {
                    this.curlLoadingView.logger.info("==MESSAGE_REFRESH_LIKE");
                    this.curlLoadingView.updateLikeVisibility();
                    break;
                }
                case 200: {
                    // Codes 200 and 202 to 205 map to download statuses: 202 gives 101, 200 gives
                    // 102, 203 gives 103, 204 gives 104 and 205 gives 105. Only 202 to 205 touch
                    // the visible flag.
                    this.curlLoadingView.downloadInfo.changeStatus(102);
                    break;
                }
                case 201: {
                    // arg1 is passed as its decimal text, for example 42 becomes "42".
                    this.curlLoadingView.downloadInfo.setProgress(new StringBuilder(String.valueOf(message.arg1)).toString());
                    break;
                }
                case 202: {
                    this.curlLoadingView.visible = true;
                    this.curlLoadingView.downloadInfo.changeStatus(101);
                    this.curlLoadingView.downloadInfo.setVisibility(0);
                    break;
                }
                case 203: {
                    this.curlLoadingView.visible = false;
                    this.curlLoadingView.downloadInfo.changeStatus(103);
                    break;
                }
                case 204: {
                    this.curlLoadingView.visible = false;
                    // The count is set before the status changes to 104.
                    this.curlLoadingView.downloadInfo.setDownloadCount(message.arg1);
                    this.curlLoadingView.downloadInfo.changeStatus(104);
                    break;
                }
                case 205: {
                    this.curlLoadingView.visible = false;
                    this.curlLoadingView.downloadInfo.changeStatus(105);
                    break;
                }
                case 206: {
                    // obj must be non-null, or toString throws. The same holds for 207.
                    this.curlLoadingView.downloadInfo.setSize(message.obj.toString());
                    break;
                }
                case 207: {
                    this.curlLoadingView.downloadInfo.setType(message.obj.toString());
                    break;
                }
            }
        }
    }
}
