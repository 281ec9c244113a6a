package app.wallpaper;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Short view animations of the home screens: a slide up or aside when a screen is left, and a
 * fade.
 */
public final class ViewAnimationHelper {
    private static final long SLIDE_DURATION = 300;

    private ViewAnimationHelper() {
    }

    /**
     * Moves the view down by dy pixels (up for a negative dy) from where it is.
     */
    public static void animateTranslateY(View view, float dy, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, dy);
        animator.setDuration(SLIDE_DURATION);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Moves the view right by dx pixels (left for a negative dx) from where it is.
     */
    public static void slideHorizontally(View view, float dx, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, dx);
        animator.setDuration(SLIDE_DURATION);
        animator.addListener(listener);
        animator.start();
    }

    public static void animateAlpha(View view, float from, float to, long duration,
            Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }
}
