/*
 * Shared base for the wallpaper states. It holds the engine and the factory that built the state,
 * so subclasses can read the engine and ask for transitions through getFactory().setState. Every
 * callback defaults to doing nothing, except touch, which logs the event at debug level.
 */
package com.fenrovel.livewallpaper.state;

import android.view.MotionEvent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.livewallpaper.LiveWallpaperEngine;

public abstract class BaseWallpaperState implements WallpaperState {
    private WallpaperStateFactory factory;
    private LiveWallpaperEngine engine;
    private Logger logger;

    /**
     * The constructor is package-private, so states can only be built from this package, as the
     * factory does.
     */
    BaseWallpaperState(LiveWallpaperEngine engine, WallpaperStateFactory wallpaperStateFactory) {
        this.logger = LoggerFactory.getLogger(BaseWallpaperState.class);
        this.engine = engine;
        this.factory = wallpaperStateFactory;
    }

    public final WallpaperStateFactory getFactory() {
        return this.factory;
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        this.logger.debug("onTouchEvent={}", (Object) motionEvent);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    public final LiveWallpaperEngine getEngine() {
        return this.engine;
    }

    @Override
    public void start() {
    }

    @Override
    public void renderEngineReady() {
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
