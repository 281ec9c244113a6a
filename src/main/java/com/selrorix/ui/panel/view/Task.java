/*
 * Package-private callback with one no-argument method to run.
 */
package com.selrorix.ui.panel.view;

interface Task {

    void execute();
}
