/*
 * Broadcast receiver that supplies as its IntentLauncher delegate the object returned by the
 * lockscreen module's getLockscreenInfo.
 */
package com.selrorix.receiver;

import com.selrorix.plugin.module.ModuleBroadcastReceiver;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.IntentLauncher;

public class SdcardReceiver extends ModuleBroadcastReceiver{

	@Override
	public final IntentLauncher createDelegate() {
		return PluginManager.getLockscreenModule().getLockscreenInfo();
	}

}
