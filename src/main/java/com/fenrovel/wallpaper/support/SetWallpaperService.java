/*
 * Android service that forwards each start intent to the UI provider's ServiceHandler and stops
 * that handler on destroy; it allows no binding and is not recreated by the system after being
 * killed.
 */
package com.fenrovel.wallpaper.support;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.IBinder;

import com.fenrovel.planting.utils.SelrorixRootService;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PluginMarker;
import app.wallpaper.ServiceHandler;

@SuppressLint("HandlerLeak")
public class SetWallpaperService extends SelrorixRootService implements PluginMarker {

	private Logger log = LoggerFactory.getLogger(SetWallpaperService.class);

	@Override
	protected final int handleStartCommand(Intent intent) {
		log.info("on start");
		// The handler is looked up on every start, so one registered after creation is still used;
		// with none, the intent is dropped.
		ServiceHandler serviceHandler = ProviderRegistry.getUI().getServiceHandler();
		if (serviceHandler != null) {
			serviceHandler.handleServiceIntent(intent, this);
		}
		return START_NOT_STICKY;
	}

	@Override
	protected final void onServiceCreate() {
		log.info("oncreate");
	}

	@Override
	protected final IBinder createBinder() {
		// Returning null means clients cannot bind; only started use is supported.
		return null;
	}

	@Override
	protected final void onServiceDestroy() {
		log.info("on destroy");
		// Like handleStartCommand, this checks the handler for null.
		ServiceHandler serviceHandler = ProviderRegistry.getUI().getServiceHandler();
		if (serviceHandler != null) {
			serviceHandler.stop();
		}
	}

}
