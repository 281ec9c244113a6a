/*
 * Module serving UI entry points: it handles package intents, gives a service handler and creates
 * the page delegate and the main and install intent launchers.
 */
package com.selrorix.plugin.module;

import android.content.Intent;

import app.wallpaper.IntentLauncher;
import app.wallpaper.PluginDelegate;
import app.wallpaper.ServiceHandler;

public interface UiModule extends Module {

    void handlePackageIntent(Intent intent);

    ServiceHandler getServiceHandler();

    PluginDelegate createPageModule();

    IntentLauncher createMainIntentLauncher();

    IntentLauncher createInstallIntentLauncher();
}
