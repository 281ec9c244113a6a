/*
 * Root service whose only real work is binding. createBinder returns the binder from the plugin
 * wallpaper module's onBind2. Create and destroy only log, and every start command returns 0.
 */
package com.fenrovel.livewallpaper;

import android.content.Intent;
import android.os.IBinder;

import com.fenrovel.planting.utils.SelrorixRootService;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SelrorixWallpaperIPCService extends SelrorixRootService {

	private Logger logger = LoggerFactory
			.getLogger(SelrorixWallpaperIPCService.class);

	@Override
	public final void onServiceCreate() {
		logger.debug("SelrorixWallpaperService_onCreate()");
	}

	@Override
	protected final int handleStartCommand(Intent intent) {
		return 0;
	}

	@Override
	public final IBinder createBinder() {
		logger.debug("onBind()");
		return PluginManager.getWallpaperModule().onBind2();
	}

	@Override
	public final void onServiceDestroy() {
		logger.debug("SelrorixWallpaperService_onDestroy()");
	}
}
