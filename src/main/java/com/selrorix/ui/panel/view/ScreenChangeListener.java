/*
 * Callback fired by ScrollLayout whenever its current screen changes.
 */
package com.selrorix.ui.panel.view;

public interface ScreenChangeListener {
	void onScreenChanged();
}
