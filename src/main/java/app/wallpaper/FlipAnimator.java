package app.wallpaper;

import android.graphics.PointF;
import android.graphics.RectF;

import com.selrorix.ui.curl.CurlPhysics;

/**
 * The timed flip that shows a new wallpaper is waiting: the bottom right corner is lifted toward
 * the middle of the page and laid back, one scroller run per step.
 */
public class FlipAnimator {
    private static final int STEPS = 2;
    private final CurlPhysics curlPhysics;
    private final FlipScroller flipScroller;
    private boolean flip;
    private boolean autoFlip;
    private int step;

    public FlipAnimator(CurlPhysics curlPhysics, FlipScroller flipScroller) {
        this.curlPhysics = curlPhysics;
        this.flipScroller = flipScroller;
    }

    public void start() {
        RectF bounds = curlPhysics.getBounds();
        PointF corner = new PointF(bounds.right, bounds.bottom);
        curlPhysics.setHardDrag();
        curlPhysics.setOrigin(corner);
        curlPhysics.getPosition().set(corner);
        step = 0;
        flip = true;
        runStep();
    }

    private void runStep() {
        RectF bounds = curlPhysics.getBounds();
        flipScroller.start(curlPhysics.getPosition(), System.currentTimeMillis());
        if (step == 0) {
            flipScroller.setTarget(new PointF(0, bounds.bottom - bounds.height() * 0.15F),
                    bounds.right - bounds.width() * 0.4F);
        } else {
            flipScroller.setTarget(curlPhysics.getOrigin(), bounds.right);
        }
    }

    public boolean hasNextStep() {
        return flip && step < STEPS - 1;
    }

    public void nextStep() {
        step++;
        runStep();
    }

    public boolean isFlip() {
        return flip;
    }

    public void reset() {
        flip = false;
        step = 0;
    }

    public void cancel() {
        flip = false;
        step = 0;
        curlPhysics.setSoftDrag();
    }

    public boolean isAutoFlip() {
        return autoFlip;
    }

    public void setAutoFlip(boolean isAutoFlip) {
        autoFlip = isAutoFlip;
    }
}
