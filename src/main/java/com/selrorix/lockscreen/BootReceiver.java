/*
 * Broadcast receiver whose work is done by the delegate returned from the plugin lockscreen
 * module's getLockscreenAction.
 */
package com.selrorix.lockscreen;

import com.selrorix.plugin.module.ModuleBroadcastReceiver;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.IntentLauncher;

public class BootReceiver extends ModuleBroadcastReceiver {

	@Override
	public final IntentLauncher createDelegate() {
		return PluginManager.getLockscreenModule().getLockscreenAction();
	}

}
