/*
 * Keeps the views of one download row together with an integer state. The fields are
 * package-visible so code in this package fills them in directly.
 */
package com.selrorix.homepage.downloadcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DownloadItemHolder {
    ImageView iconView;
    TextView nameView;
    ProgressBar progressView;
    TextView sizeView;

    View rootView;
    View pauseButton;
    View resumeButton;
    View deleteButton;
    View installButton;
    View openButton;
    View retryButton;

    /**
     * Starts at 0 and changes only through setStatus.
     */
    private int state = 0;

    protected ProgressBar getProgressBar() {
        return progressView;
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(int state) {
        this.state = state;
    }
}
