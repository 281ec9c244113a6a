/*
 * Wallpaper service that leaves the module's lifetime to the plugin wallpaper module. It creates
 * the module in onCreate, destroys it in onDestroy, and asks it for each engine. When the module
 * returns no engine, a BitmapWallpaperEngine showing the bundled default_wallpaper.jpg asset is
 * used instead. A start command carrying a non-empty preview_id sets the module's current
 * wallpaper id, and every start path returns START_STICKY.
 */
package com.fenrovel.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import com.selrorix.plugin.module.PluginManager;

import java.io.IOException;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

@SuppressLint("HandlerLeak")
public class FenrovelLiveWallpaper extends WallpaperService {

	private static Logger logger = LoggerFactory
			.getLogger(FenrovelLiveWallpaper.class);

	@Override
	public void onCreate() {
		super.onCreate();
		logger.debug("FenrovelLiveWallpaper onCreate start");
		PluginManager.getWallpaperModule().createModule();
	}

	@Override
	public Engine onCreateEngine() {
		logger.debug("onCreateEngine()");

		Engine engine = PluginManager.getWallpaperModule().createEngine(this);
		// If the asset cannot be opened, the IOException is logged and the method returns null.
		if (engine == null) {
			Context context = PluginManager.getAppContext();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets()
						.open("default_wallpaper.jpg"));
				engine = new BitmapWallpaperEngine(this, bitmap);
			} catch (IOException e) {
				Log.e("WO", "", e);
			}
		}

		return engine;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.debug("onDestroy service");
		PluginManager.getWallpaperModule().destroyModule();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null == intent) {
			// 行为由系统决定，被系统杀掉就直接重启
			return Service.START_STICKY;
		}

		// An id that is missing or empty leaves the current wallpaper id unchanged.
		String wallpaperId = intent.getStringExtra("preview_id");
		if (wallpaperId == null || "".equals(wallpaperId)) {
			return Service.START_STICKY;
		}

		// 设置当前壁纸id
		PluginManager.getWallpaperModule().setCurrentPaperId(wallpaperId);

		return Service.START_STICKY;

	}

}
