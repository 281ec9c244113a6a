/*
 * Idle state that the factory starts in and falls back to. Commands return null, touches are only
 * logged by the base class, and visibility, start and render-ready do nothing.
 */
package com.fenrovel.livewallpaper.state;

import android.os.Bundle;
import android.view.MotionEvent;

import com.fenrovel.livewallpaper.LiveWallpaperEngine;

final class NullWallpaperState extends BaseWallpaperState {
    NullWallpaperState(LiveWallpaperEngine engine, WallpaperStateFactory wallpaperStateFactory) {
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
}
