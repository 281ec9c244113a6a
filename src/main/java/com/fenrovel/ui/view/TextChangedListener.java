/*
 * Called with no arguments after MaskClearHandler replaces the shown text with an asterisk.
 */
package com.fenrovel.ui.view;

public interface TextChangedListener {

    void onTextChanged();
}
