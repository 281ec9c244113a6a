package app.wallpaper;

import android.graphics.PointF;

import com.selrorix.ui.curl.CurlPhysics;

/**
 * Moves the curl position from where the finger let go to a target x over a fixed time; each
 * isFinished call advances the position to the current time.
 */
public class FlipScroller {
    private static final long DURATION = 300L;
    private final CurlPhysics curlPhysics;
    private final CurlState curlState;
    private final PointF source = new PointF();
    private final PointF target = new PointF();
    private long startTime;

    public FlipScroller(CurlPhysics curlPhysics, CurlState curlState) {
        this.curlPhysics = curlPhysics;
        this.curlState = curlState;
    }

    public void start(PointF position, long time) {
        source.set(position);
        target.set(position);
        startTime = time;
    }

    /**
     * The target keeps the y of the given point; only x moves to the page edge.
     */
    public void setTarget(PointF origin, float x) {
        target.set(x, origin.y);
    }

    public boolean isFinished() {
        PointF position = curlPhysics.getPosition();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed >= DURATION || curlState.isCurlNone()) {
            position.set(target);
            return true;
        }
        // Ease out: fast at the start, slowing down at the target.
        float t = 1.0F - (float) elapsed / DURATION;
        float progress = 1.0F - t * t * t;
        position.x = source.x + (target.x - source.x) * progress;
        position.y = source.y + (target.y - source.y) * progress;
        return false;
    }

    public boolean isAtTarget() {
        PointF position = curlPhysics.getPosition();
        return position.x == target.x && position.y == target.y;
    }
}
