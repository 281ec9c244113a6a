/*
 * Receives the edit page's open and close events once getInstance registers it. Opening is only
 * logged; closing undoes animateHide by making the panel view visible again and sliding it in from
 * the bottom.
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class PageCallback implements EditPageCallback {
    final ControlPanel panel;

    PageCallback(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onOpen() {
        ControlPanel.logger.info("onOpenPage");
    }

    @Override
    public final void onClose() {
        ControlPanel.logger.info("onClosePage");

        panel.followFingerView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(panel.context, R.anim.slide_in_bottom);
        panel.followFingerView.setAnimation(animation);
        panel.followFingerView.startAnimation(animation);
    }
}
