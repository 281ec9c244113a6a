package com.selrorix.homepage.downloadcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DownloadItemHolder {
    ImageView icon;
    TextView titleView;
    ProgressBar progressBar;
    TextView statusView;

    View waitingView;
    View downloadingView;
    View pausedView;
    View finishedView;
    View installView;
    View openView;
    View failedView;

    private int state = 0;

    protected ProgressBar getProgressBar() {
        return progressBar;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
