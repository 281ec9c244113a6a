/*
 * Draws three copies of an arrow bitmap that drift upward one pixel per frame and loop, fading in
 * toward the middle of the loop and out toward its ends. onFinishInflate loads and scales the
 * bitmap and seeds the offsets and alphas. onDraw paints, advances the offsets, recomputes the
 * alphas and invalidates itself, so the animation runs as long as a bitmap is held. Only inflation
 * from XML loads the bitmap, so a view built in code draws nothing. Detaching frees the bitmap,
 * which stops drawing and measuring at the arrow's size.
 */
package com.selrorix.ui.panel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.selrorix.R;

public class InformView extends View {

    private Bitmap arrowBitmap;

    private Paint paint;

    /**
     * Top y of each of the three arrows, kept in the range 0 to cycleHeight by the wrap in onDraw.
     */
    private int[] offsets;

    /**
     * Paint alpha for each arrow, index-matched to offsets.
     */
    private int[] alphas;

    private int cycleHeight;

    public InformView(Context context) {
        super(context);
    }

    public InformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Triangle fade: alpha is 0 at offset 0 and at cycleHeight, and 255 at the midpoint; with
     * cycleHeight 90, offsets 30 and 60 both give 170.
     */
    private void updateAlphas() {
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] > cycleHeight / 2) {
                alphas[i] = 255 - (offsets[i] - cycleHeight / 2) * 255 / (cycleHeight / 2);
            } else {
                alphas[i] = offsets[i] * 255 / (cycleHeight / 2);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (arrowBitmap != null && !arrowBitmap.isRecycled()) {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrowBitmap != null) {
            paint.setAlpha(alphas[0]);
            canvas.drawBitmap(arrowBitmap, 0, offsets[0], paint);
            paint.setAlpha(alphas[1]);
            canvas.drawBitmap(arrowBitmap, 0, offsets[1], paint);
            paint.setAlpha(alphas[2]);
            canvas.drawBitmap(arrowBitmap, 0, offsets[2], paint);

            for (int i = 0; i < offsets.length; i++) {
                // Moving one pixel up per frame; an arrow that passes the top re-enters at the
                // bottom by adding cycleHeight.
                offsets[i]--;
                if (offsets[i] < 0) {
                    offsets[i] += cycleHeight;
                }
            }
            updateAlphas();
            // Requesting the next frame at once keeps the animation running continuously.
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        BitmapDrawable arrow = (BitmapDrawable) getResources().getDrawable(R.drawable.panel_notice_up_arrow);
        Bitmap orignalBmp = arrow.getBitmap();
        // Scale factor that makes the arrow exactly panel_arrow_height tall; it is applied to both
        // axes, so the aspect ratio is kept.
        float scale = (float) getResources().getDimensionPixelSize(R.dimen.panel_arrow_height) / orignalBmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        arrowBitmap = Bitmap.createBitmap(orignalBmp, 0, 0, orignalBmp.getWidth(), orignalBmp.getHeight(), matrix, true);
        int interval = getResources().getDimensionPixelSize(R.dimen.panel_arrow_interval);
        // The loop is four and a half arrows tall, so a 20 px arrow gives a 90 px cycle.
        cycleHeight = (int) (arrowBitmap.getHeight() * 4.5);

        paint = new Paint();
        alphas = new int[3];

        offsets = new int[3];
        offsets[0] = cycleHeight;
        offsets[1] = offsets[0] - interval;
        // Arrows start at the bottom and are spaced upward by interval pixels.
        offsets[2] = offsets[0] - interval * 2;

        updateAlphas();

        // Forcing a new measure makes onMeasure report the bitmap size now that it exists.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (arrowBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(arrowBitmap.getWidth(), cycleHeight);
        }
    }
}
