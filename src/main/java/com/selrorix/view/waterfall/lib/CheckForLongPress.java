/*
 * Runnable that turns a touch on the list view into a press, and acts only when touchMode is 0,
 * moving it to 1. For a touched child without focusable content it lays out the list, marks the
 * child and the list pressed and places the selector. A long-clickable list stays in mode 1 and
 * runs the selector transition over the long-press timeout; otherwise, or when data changed, the
 * mode becomes 2.
 */
package com.selrorix.view.waterfall.lib;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class CheckForLongPress implements Runnable {
    final PLA_AbsListView listView;

    CheckForLongPress(PLA_AbsListView view) {
        listView = view;
    }

    public final void run() {
        if (listView.touchMode == 0) {
            listView.touchMode = 1;
            // Subtracting firstPosition turns the adapter position into a child index, e.g. 12 -
            // 10 gives child 2.
            View childView = listView.getChildAt(listView.motionPosition - listView.firstPosition);
            if ((childView != null) && (!childView.hasFocusable())) {
                listView.layoutMode = 0;
                if (!listView.dataChanged) {
                    listView.layoutChildren();
                    childView.setPressed(true);
                    listView.positionSelector(childView);
                    listView.setPressed(true);
                    int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                    boolean longClickable = listView.isLongClickable();
                    if (listView.selector != null) {
                        Drawable current = listView.selector.getCurrent();
                        if ((current != null) && ((current instanceof TransitionDrawable)))
                            if (longClickable)
                                ((TransitionDrawable) current).startTransition(longPressTimeout);
                            else
                                ((TransitionDrawable) current).resetTransition();
                    }
                    if (longClickable)
                        return;
                }
                listView.touchMode = 2;
            }
        }
    }
}
