/*
 * Callback interface with one no-argument operation to run.
 */
package com.selrorix.ui.panel.view;

public interface Action {

    void perform();
}
