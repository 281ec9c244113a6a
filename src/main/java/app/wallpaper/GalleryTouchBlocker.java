package app.wallpaper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the recent app grid.
 */
final class GalleryTouchBlocker implements View.OnTouchListener {
    final ControlPanel panel;

    GalleryTouchBlocker(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
