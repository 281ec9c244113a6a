/*
 * Callback that receives the index of the newly shown page.
 */
package com.selrorix.ui.panel.view;

public interface PageChangeListener {
    void onPageChanged(int page);
}
