/*
 * Orders panel items by getEnabledState, higher first. Equal states compare as 0, so a stable sort
 * keeps their earlier order; getListForEdit applies it after OrderAscComparator to put higher
 * states ahead.
 */
package app.wallpaper;

import java.util.Comparator;

final class PriorityDescComparator implements Comparator {
    final PanelAppManager panelAppManager;
    
    PriorityDescComparator(PanelAppManager panelAppManager) {
        this.panelAppManager = panelAppManager;
    }

    @Override
    public final int compare(Object first, Object second) {
        PanelItem panelItem = (PanelItem) first;
        PanelItem panelItem2 = (PanelItem) second;
        if (panelItem.getEnabledState() > panelItem2.getEnabledState()) {
            return -1;
        }
        if (panelItem.getEnabledState() < panelItem2.getEnabledState()) {
            return 1;
        }
        return 0;
    }
}
