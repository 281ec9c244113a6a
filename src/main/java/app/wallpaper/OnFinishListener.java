/*
 * Callback that OffsetAnimator.update runs once a slide reaches its target.
 */
package app.wallpaper;

public interface OnFinishListener {
    public void onFinish();
}
