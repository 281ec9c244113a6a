/*
 * Progress bar that, while visible, moves toward each requested value in steps posted every 20 ms
 * on the main looper instead of jumping there. setProgress records the target and queues one step
 * message unless one is already pending; each handled step moves part of the way and queues the
 * next until the target is reached. When not visible the handler is dropped, and setProgress
 * applies values at once. Until a change to visible is seen, progressHandler stays null.
 */
package com.fenrovel.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class SmoothProgressBar extends ProgressBar {
    private static final int SET_PROGRESS = 2014;
    /**
     * Delay between animation steps in milliseconds, which is 20.
     */
    private static final long TEN_MILL_TIME = 20;

    private Handler progressHandler;

    /**
     * Latest value passed to setProgress; each step reads it when it runs, so it always aims at
     * the newest request.
     */
    int targetProgress;

    public SmoothProgressBar(Context context) {
        super(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Goes straight to the superclass so that steps do not re-enter the overridden setProgress and
     * reset the target.
     */
    private void setProgressInner(int progress) {
        super.setProgress(progress);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // A new handler replaces any earlier one on every change to visible; messages already
            // queued on the earlier one still run on the main looper.
            progressHandler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == SET_PROGRESS) {
                        // Each step closes a third of the remaining gap, e.g. 0 to 90 goes 30, 50,
                        // 63, ... and snaps to the target once less than 2 remains. A gap of 2
                        // moves by 1, and a negative gap snaps at once.
                        int left = Math.min(targetProgress, getMax()) - getProgress();
                        if (left < 2) {
                            setProgressInner(targetProgress);
                        } else {
                            int et = Math.max(1, left / 3);
                            setProgressInner(getProgress() + et);
                            // Keeps at most one step pending, so a setProgress call during the
                            // animation cannot start a second chain.
                            if (!hasMessages(SET_PROGRESS)) {
                                sendMessageDelayed(Message.obtain(this, SET_PROGRESS),
                                        TEN_MILL_TIME);
                            }
                        }
                    }
                }
            };
        } else {
            // Later setProgress calls now apply at once; a step that is already queued still runs.
            progressHandler = null;
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        targetProgress = progress;
        if (progressHandler == null) {
            setProgressInner(progress);
        } else {
            // While a step is pending only the target changes: calling setProgress(50) and then
            // setProgress(80) before the step runs makes that step aim at 80.
            if (!progressHandler.hasMessages(SET_PROGRESS)) {
                Message m = Message.obtain(progressHandler, SET_PROGRESS);
                progressHandler.sendMessageDelayed(m, TEN_MILL_TIME);
            }
        }
    }
}
