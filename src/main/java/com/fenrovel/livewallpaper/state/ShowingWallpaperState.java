/*
 * Active state while the wallpaper is on screen. Commands and touches go to a TouchEventHandler
 * built for this engine, after the base class logs each touch, and losing visibility moves to
 * PAUSE.
 */
package com.fenrovel.livewallpaper.state;

import android.os.Bundle;
import android.view.MotionEvent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.livewallpaper.FenrovelEngine;
import com.fenrovel.livewallpaper.LiveWallpaperEngine;
import com.fenrovel.livewallpaper.TouchEventHandler;
import com.fenrovel.livewallpaper.state.WallpaperStateFactory.WallpaperStateType;

class ShowingWallpaperState extends BaseWallpaperState {
    private Logger logger = LoggerFactory.getLogger(ShowingWallpaperState.class);
    private TouchEventHandler renderer;

    ShowingWallpaperState(LiveWallpaperEngine engine, WallpaperStateFactory wallpaperStateFactory) {
        super(engine, wallpaperStateFactory);
        // The cast requires the engine to be a FenrovelEngine. Any other engine type throws
        // ClassCastException when the factory builds its states.
        this.renderer = new TouchEventHandler((FenrovelEngine) engine);
    }

    @Override
    public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        return this.renderer.onCommand(action, x, y, z, extras, resultRequested);
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        this.renderer.handleTouchEvent(motionEvent);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (!visible) {
            getFactory().setState(WallpaperStateType.PAUSE);
        } else {
            this.logger.debug("onVisibilityChanged = true.");
        }
    }
}
