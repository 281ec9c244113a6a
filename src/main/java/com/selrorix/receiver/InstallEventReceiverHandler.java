package com.selrorix.receiver;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.IntentLauncher;
import wallpaper.Logger;
import wallpaper.LoggerFactory;

/**
 * Hands each package broadcast to a queued task instead of doing the work inside the receiver
 * call.
 */
public class InstallEventReceiverHandler implements IntentLauncher {
	static Logger LOG = LoggerFactory.getLogger(InstallEventReceiverHandler.class);

	@Override
	public final void launch(Context context, Intent intent) {
		LOG.info("[InstallEventReceiver]Action: " + intent.getAction() + " "
				+ intent.getDataString());
		String dataString = intent.getDataString();
		String action = intent.getAction();
		// The component string travels with the task only for logging.
		String component = intent.getComponent().toString();
		ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(),
				new InstallEventReceiverHandler$InstallEventReceiverTask(dataString, action, component));
	}
}
