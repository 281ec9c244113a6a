/*
 * Broadcast receiver whose work is handed to the install intent launcher, which the registry's UI
 * provider creates as its delegate.
 */
package com.fenrovel.livewallpaper.receiver;

import app.wallpaper.IntentLauncher;

import com.selrorix.plugin.module.ModuleBroadcastReceiver;
import com.fenrovel.component.provider.ProviderRegistry;

public class InstallEventReceiver extends ModuleBroadcastReceiver {
    @Override
    public final IntentLauncher createDelegate() {
        return ProviderRegistry.getUI().createInstallIntentLauncher();
    }
}
