package com.selrorix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Splash background: the bitmap is scaled to the view's height and, where it is wider than the
 * view, slides slowly from one side to the other and back while the scroll runs.
 */
public class WelcomBgImageView extends ImageView {
    /** Pixels moved per frame, and the frame delay in milliseconds. */
    private static final float STEP = 1.5f;
    private static final long FRAME_DELAY = 16;

    private Bitmap sourceBitmap;
    private final Matrix matrix = new Matrix();
    private float offset;
    private float direction = -1;
    private boolean scrolling;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            offset += direction * STEP;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WelcomBgImageView(Context context) {
        this(context, null);
    }

    public WelcomBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        offset = 0;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setImageDrawable(null);
        }
    }

    public void startScroll() {
        if (!scrolling) {
            scrolling = true;
            post(scrollStep);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap == null || sourceBitmap.isRecycled() || getHeight() == 0) {
            return;
        }
        float scale = (float) getHeight() / sourceBitmap.getHeight();
        float scaledWidth = sourceBitmap.getWidth() * scale;
        float range = Math.max(0, scaledWidth - getWidth());
        // The slide turns at either end of the bitmap.
        if (offset <= -range) {
            offset = -range;
            direction = 1;
        } else if (offset >= 0) {
            offset = 0;
            direction = -1;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(range == 0 ? (getWidth() - scaledWidth) / 2 : offset, 0);
        setImageMatrix(matrix);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
