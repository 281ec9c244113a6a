/*
 * Callback that SystemDialogReceiver calls when the home key is reported.
 */
package com.selrorix.lockscreen;

public interface HomeKeyListener {
    void onHomePressed();
}
