/*
 * Runnable that delivers an item click to the list view's handleItemClick with the stored view,
 * position and adapter item id, using the window-focus check inherited from WindowFocusTracker.
 */
package com.selrorix.view.waterfall.lib;

import android.view.View;
import android.widget.ListAdapter;

final class PerformItemClick extends WindowFocusTracker implements Runnable {
    View itemView;
    final PLA_AbsListView listView2;
    int position;

    PerformItemClick(PLA_AbsListView view) {
        this(view, (byte) 0);
    }

    private PerformItemClick(PLA_AbsListView view, byte marker) {
        super(view);
        listView2 = view;
    }

    public final void run() {
        if (!this.listView2.dataChanged) {
            ListAdapter adapter = this.listView2.adapter;
            int clickPosition = this.position;
            // Drops the click when the list is empty, the position is -1 or at least the adapter's
            // count, or isAttachedAndFocused reports false.
            if ((adapter != null) && (this.listView2.itemCount > 0)
                    && (clickPosition != -1) && (clickPosition < adapter.getCount())
                    && (isAttachedAndFocused())) {
                View clickedView = this.itemView;
                this.listView2.handleItemClick(clickedView, clickPosition, adapter.getItemId(clickPosition));
            }
        }
    }
}
