/*
 * Repaints the panel root whenever the panel view reports a background color: 0 falls back to the
 * lock background drawable, and any other value is used as the color. Skipped after release clears
 * rootLayout.
 */
package app.wallpaper;

import com.selrorix.R;
import com.selrorix.ui.panel.view.PageChangeListener;

final class PanelBackgroundListener implements PageChangeListener {
    final ControlPanel panel;

    PanelBackgroundListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onPageChanged(int color) {
        if (panel.rootLayout != null) {
            if (color == 0) {
                panel.rootLayout.setBackgroundResource(R.drawable.panel_lock_bg);
            }
            else {
                panel.rootLayout.setBackgroundColor(color);
            }
        }
    }
}
