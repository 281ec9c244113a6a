package com.selrorix.view.waterfall.lib;

/**
 * Remembers the list's window attach count when a runnable is posted, so the runnable can tell on
 * running whether the list is still in the same window and has its focus.
 */
class WindowFocusTracker {
    private final PLA_AbsListView listView;
    private int originalAttachCount;

    WindowFocusTracker(PLA_AbsListView view) {
        listView = view;
    }

    final void rememberWindowAttachCount() {
        originalAttachCount = listView.windowAttachCount();
    }

    final boolean isAttachedAndFocused() {
        return listView.hasWindowFocus() && listView.windowAttachCount() == originalAttachCount;
    }
}
