package com.selrorix.homepage.view.slidingmenu;

/**
 * Told by a SlidingMenu when its menu has left the view and the content is shown in full.
 */
public interface OnClosedListener {
    void onClosed();
}
