/*
 * Inert state: commands return null, and touches and visibility changes only pass to the base
 * class, which logs touches and ignores visibility. start and render-ready are inherited no-ops.
 */
package com.fenrovel.livewallpaper.state;

import android.os.Bundle;
import android.view.MotionEvent;

import com.fenrovel.livewallpaper.LiveWallpaperEngine;

final class StopWallpaperState extends BaseWallpaperState {
    StopWallpaperState(LiveWallpaperEngine engine, WallpaperStateFactory wallpaperStateFactory) {
        super(engine, wallpaperStateFactory);
    }

    @Override
    public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        return null;
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }
}
