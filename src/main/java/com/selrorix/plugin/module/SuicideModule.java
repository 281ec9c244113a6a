/*
 * Module that receives activity lifecycle events and app termination, with methods to add and
 * remove plugin markers; onActivityPause is the only activity callback that gets no activity.
 */
package com.selrorix.plugin.module;

import android.app.Activity;

import app.wallpaper.PluginMarker;

public interface SuicideModule extends Module {

    void addPluginMarker(PluginMarker mark);

    void removePluginMarker(PluginMarker mark);

    void onTerminate();

    void onActivityCreate(Activity act);

    void onActivityDestroy(Activity act);

    void onActivityStart(Activity act);

    void onActivityResume(Activity act);

    void onActivityPause();

    void onActivityStop(Activity act);
}
