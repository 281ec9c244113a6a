package com.selrorix.homepage.view;

/**
 * Told when the user leaves an edit box with the back key, giving up the text being edited.
 */
public interface Refreshable {
    void onEditCancel();
}
