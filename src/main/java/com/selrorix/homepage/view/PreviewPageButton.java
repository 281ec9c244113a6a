package com.selrorix.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.selrorix.R;

/**
 * The download button of a wallpaper's detail page. Its status says what a press does: 0
 * download, 1 downloading (a progress bar fills the button), 2 paused, 3 use, 4 in use; 5 and 6
 * are 3 and 4 when the wallpaper is applied without a download page.
 */
public class PreviewPageButton extends TextView {
    private int status;
    private int progress;
    private final boolean small;
    private final Paint progressPaint = new Paint();

    public PreviewPageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        small = false;
        init();
    }

    /**
     * small: the icon-sized button of the title bar, which shows no text.
     */
    public PreviewPageButton(Context context, boolean small) {
        super(context);
        this.small = small;
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        progressPaint.setColor(getResources().getColor(R.color.download_progress_color));
        setStatus(0);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        setStatus(status, false, false);
    }

    /**
     * The two flags are kept for the callers' form; the status alone decides what is shown.
     */
    public void setStatus(int status, boolean animate, boolean notify) {
        this.status = status;
        if (status != 1) {
            progress = 0;
        }
        if (!small) {
            setText(getStatusText());
        }
        invalidate();
    }

    private int getStatusText() {
        switch (status) {
            case 1:
                return R.string.is_downloading;
            case 2:
                return R.string.resume_download;
            case 3:
            case 5:
                return R.string.use_wallpaper;
            case 4:
            case 6:
                return R.string.wallpaper_in_use;
            default:
                return R.string.download;
        }
    }

    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /**
     * Drops the button's state when its page goes away; its click listener stays, as the page's
     * icons set it once and the pager reuses the page.
     */
    public void destory() {
        status = 0;
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (status == 1 && progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
