/*
 * Slides a list of views vertically by targetY pixels over a given duration. start records the
 * views, the target and the start time. Each update works out where the views should be by now and
 * shifts them only by the difference from the last step, adding it to currentY. finish jumps
 * straight to the end position, and getCurrentY reports the slide relative to the baseY the caller
 * supplied. start fixes horizontal movement at zero.
 */
package app.wallpaper;

import android.view.View;

import com.selrorix.ui.panel.view.Action;

import java.util.List;

public final class OffsetAnimator {

    private long startTime;
    private long duration;
    private int targetX;
    private int targetY;
    private int currentX;
    private int currentY;
    private int baseY;
    private boolean running;
    private List views;
    private int stepX;
    private OnFinishListener finishListener;
    private Action listener;

    public final void update() {

        if (running) {
            final Double process = (double) (System.currentTimeMillis() - startTime) / duration;

            // View offsets are relative, so only the change since the last step is applied: with
            // targetY 300, process 0.4 wants 120, and if currentY is 90 the views move by 30.
            int dx = (int) (process * targetX - currentX);
            int dy = (int) (process * targetY - currentY);

            boolean finished = false;
            // On the last step the delta is taken straight from the target, which removes rounding
            // drift from the int casts so the views land exactly on targetY.
            if (process >= 1) {
                dx = targetX - currentX;
                dy = targetY - currentY;
                finished = true;
            }
            currentX += dx;
            currentY += dy;
            for (final View view : (List<View>) views) {
                view.offsetTopAndBottom(dy);
                view.offsetLeftAndRight(dx);
            }

            // The finish listener fires before the per-step listener, and both run after running
            // is already false.
            if (finished) {
                running = false;
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
            
            if (listener != null) {
                listener.perform();
            }
        }
    }

    public final void setListener(Action listener) {
        this.listener = listener;
    }

    public final void start(List views, long duration,  int targetY, int baseY) {
        this.running = true;
        this.views = views;
        this.targetX = 0;
        this.targetY = targetY;
        this.stepX = 0;
        this.baseY = baseY;
        this.duration = duration;
        currentX = 0;
        currentY = 0;
        this.startTime = System.currentTimeMillis();
    }

    public final void setFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    /**
     * Moves the views by whatever distance remains: targetY 300 with currentY 120 shifts them by
     * 180. Unlike update, it does not call the finish listener.
     */
    public final void finish() {

        for (final View view : (List<View>) this.views) {
            view.offsetTopAndBottom(targetY - currentY);
            view.offsetLeftAndRight(targetX - currentX);
        }
        currentX = targetX;
        currentY = targetY;
        if (listener != null) {
            listener.perform();
        }
        running = false;

    }

    /**
     * For example, baseY 100 with currentY 120 gives 220.
     */
    public final int getCurrentY() {
        return baseY + currentY;
    }

    public final boolean isRunning() {
        return running;
    }
}
