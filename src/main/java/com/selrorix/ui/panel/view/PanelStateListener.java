/*
 * Callback pair that reports when a panel is shown or hidden.
 */
package com.selrorix.ui.panel.view;

public interface PanelStateListener {

    void onShow();

    void onHide();
}
