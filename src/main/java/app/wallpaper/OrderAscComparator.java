/*
 * Orders panel items by getPriority, ascending, with equal priorities comparing as 0.
 * getListForEdit sorts with it first, so priority sets the order inside each group that the later
 * sort forms.
 */
package app.wallpaper;

import java.util.Comparator;

final class OrderAscComparator implements Comparator {
    final PanelAppManager panelAppManager;
    
    OrderAscComparator(PanelAppManager panelAppManager) {
        this.panelAppManager = panelAppManager;
    }

    @Override
    public final int compare(Object first, Object second) {
        PanelItem panelItem = (PanelItem) first;
        PanelItem item1 = (PanelItem) second;
        if (panelItem.getPriority() > item1.getPriority()) {
            return 1;
        }
        if (panelItem.getPriority() < item1.getPriority()) {
            return -1;
        }
        return 0;
    }
}
