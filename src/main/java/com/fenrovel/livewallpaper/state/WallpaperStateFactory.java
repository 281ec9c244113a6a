/*
 * Builds one instance of each wallpaper state for an engine and tracks which one is current,
 * starting at the null state. setState switches at once when called on the main thread, and
 * otherwise hands the switch to ThreadHelper's runOnUiThread. Each switch replaces the current
 * state and calls its start, even when the new state is the same as the old one.
 */
package com.fenrovel.livewallpaper.state;

import android.os.Looper;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.livewallpaper.LiveWallpaperEngine;

public final class WallpaperStateFactory {
    private final WallpaperState initState;
    private final WallpaperState showingState;
    private final WallpaperState pauseState;
    private final WallpaperState stopState;
    private final WallpaperState nullState;
    private WallpaperState currentState;

    public WallpaperStateFactory(LiveWallpaperEngine engine) {
        this.initState = new InitWallpaperState(engine, this);
        this.showingState = new ShowingWallpaperState(engine, this);
        this.pauseState = new PauseWallpaperState(engine, this);
        this.stopState = new StopWallpaperState(engine, this);
        this.nullState = new NullWallpaperState(engine, this);
        // currentState is non-null from construction, since every state exists before the first
        // switch.
        this.currentState = this.nullState;
    }

    /**
     * Package-private; other callers go through setState, which picks the thread.
     */
    final void changeState(WallpaperStateType stateType) {
        if (this.currentState != null) {
            WallpaperState previousState = this.currentState;
        }
        WallpaperState nextState = null;
        switch (stateType) {
            case INIT:
                nextState = this.initState;
                break;
            case SHOWING:
                nextState = this.showingState;
                break;
            case PAUSE:
                nextState = this.pauseState;
                break;
            case STOP:
                nextState = this.stopState;
                break;
            case NULL:
                nextState = this.nullState;
                break;
            default:
                break;
        }
        // All five types are mapped. A null type throws at the switch, before the current state
        // changes.
        this.currentState = nextState;
        // start runs on every switch, even to the same state, so each INIT request makes
        // InitWallpaperState launch a new background run.
        this.currentState.start();
    }

    public final WallpaperState getState() {
        // The null check keeps callers from ever receiving null, although changeState always
        // assigns a mapped state.
        return this.currentState != null ? this.currentState : this.nullState;
    }

    public final void setState(final WallpaperStateType stateType) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            changeState(stateType);
        } else {
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    changeState(stateType);
                }
            });
        }
    }

    public enum WallpaperStateType {
        INIT,
        SHOWING,
        PAUSE,
        STOP,
        NULL
    }
}
