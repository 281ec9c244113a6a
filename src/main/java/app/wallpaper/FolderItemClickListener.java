/*
 * Closes the folder overlay as soon as any app in the folder grid is tapped; position and id are
 * not used.
 */
package app.wallpaper;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final ControlPanel panel;

    FolderItemClickListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        panel.hideFolderList();
    }
}
