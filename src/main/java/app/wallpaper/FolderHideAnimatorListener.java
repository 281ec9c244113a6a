/*
 * Finishes the fade started by hideFolderList by setting the folder overlay GONE once the alpha
 * animation ends; until then the overlay still counts as visible.
 */
package app.wallpaper;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FolderHideAnimatorListener extends AnimatorListenerAdapter {
    final ControlPanel panel;

    FolderHideAnimatorListener(ControlPanel controlPanel) {
        super();
        panel = controlPanel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        panel.folderList.setVisibility(View.GONE);
    }
}
