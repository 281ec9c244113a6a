/*
 * Completes animateHide: when the slide-out ends, the panel view is set GONE and the edit page
 * opens, unless release has already cleared pageController.
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutAnimationListener implements Animation.AnimationListener {
    final ControlPanel panel;

    SlideOutAnimationListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.followFingerView.setVisibility(View.GONE);
        if (panel.pageController != null) {
            panel.pageController.openEditPage();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
