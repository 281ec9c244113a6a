package com.selrorix.plugin.module;

import android.app.Activity;

import app.wallpaper.PluginMarker;

/**
 * Receives the host's activity lifecycle and termination events and registers receivers per
 * marker.
 */
public interface SuicideModule extends Module {

    void attachReceiver(PluginMarker mark);

    void detachReceiver(PluginMarker mark);

    void onTerminate();

    void onActivityCreated(Activity act);

    void onActivityStarted(Activity act);

    void onActivityResumed(Activity act);

    void onActivityPaused(Activity act);

    void onActivityStopped(Activity act);
}
