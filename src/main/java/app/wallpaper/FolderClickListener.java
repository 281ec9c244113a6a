/*
 * Closes the folder overlay, with its fade, when the overlay itself is clicked.
 */
package app.wallpaper;

import android.view.View;

final class FolderClickListener implements View.OnClickListener {
    final ControlPanel panel;

    FolderClickListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onClick(View view) {
        panel.hideFolderList();
    }
}
