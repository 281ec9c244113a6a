/*
 * Drives a 500 ms alpha fade from 0 to 255 on its own Paint. start resets the alpha and the clock.
 * Each update call recomputes alpha from elapsed time, applies it to the paint and notifies the
 * listener. Callers draw with getPaint and keep calling update while isRunning is true.
 */
package app.wallpaper;

import android.graphics.Paint;

import com.selrorix.ui.panel.view.Action;

public final class FadeAnimator {

    private boolean running;
    private int currentAlpha;
    private long startTime;
    private long duration;
    private int startAlpha;
    private int targetAlpha;
    private Paint paint;
    private Action listener;

    public final void start() {
        this.running = true;
        startAlpha = 0;
        targetAlpha = 255;
        duration = 500L;
        // A new Paint is created on each start, so getPaint returns null before the first start.
        paint = new Paint();
        currentAlpha = 0;
        startTime = System.currentTimeMillis();
    }

    public final void setListener(Action listener) {
        this.listener = listener;
    }

    public final void update() {

        if (running) {
            // Alpha grows linearly with elapsed time: at 250 ms process is 0.5, giving alpha 127,
            // and from 500 ms on it is clamped to 255 and the fade stops.
            final Double process = (double) (System.currentTimeMillis() - startTime) / duration;
            currentAlpha = startAlpha + (int)((targetAlpha - startAlpha) * process);
            if (process >= 1) {
                currentAlpha = targetAlpha;
                running = false;
            }
            this.paint.setAlpha(currentAlpha);
            if (listener != null) {
                listener.perform();
            }
        }
    }

    public final Paint getPaint() {
        return paint;
    }

    public final boolean isRunning() {
        return running;
    }
}
