/*
 * Callbacks that every wallpaper state handles: commands returning a bundle, touches, visibility,
 * entry through start, and render-engine readiness.
 */
package com.fenrovel.livewallpaper.state;

import android.os.Bundle;
import android.view.MotionEvent;

public interface WallpaperState {
    Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested);

    void onTouchEvent(MotionEvent motionEvent);

    void onVisibilityChanged(boolean visible);

    void start();

    void renderEngineReady();
}
