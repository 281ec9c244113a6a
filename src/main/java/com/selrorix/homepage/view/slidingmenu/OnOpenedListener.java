package com.selrorix.homepage.view.slidingmenu;

/**
 * Told by a SlidingMenu when its menu has come fully into view.
 */
public interface OnOpenedListener {
    void onOpened();
}
