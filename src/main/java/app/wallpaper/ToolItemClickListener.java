/*
 * Dispatches a tap in the tool grid to the PanelItem at that position, first onClick then
 * onSelected; the list is the one the tools adapter shows, so positions line up.
 */
package app.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final ControlPanel panel;
    private final List<PanelItem> panelItem;

    ToolItemClickListener(ControlPanel controlPanel, List<PanelItem> list) {
        panel = controlPanel;
        panelItem = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
   		panelItem.get(i).onClick();
        panelItem.get(i).onSelected();
    }
}
