/*
 * Receives the current wallpaper id when a completed curl opens the lock screen.
 */
package com.selrorix.ui.curl.isolate;

public interface CurlLockScreenListener {
    void onLockScreenOpen(String wallpaperId);
}
