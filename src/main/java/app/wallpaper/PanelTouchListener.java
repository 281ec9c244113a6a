/*
 * Consumes ACTION_MOVE on the tool grid so it does not scroll; every other action returns false
 * and reaches the grid, so taps still select tools.
 */
package app.wallpaper;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
    final ControlPanel panel;

    PanelTouchListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return true;
            default:
                return false;
        }
    }
}
