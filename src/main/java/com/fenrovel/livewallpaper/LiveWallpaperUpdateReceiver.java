/*
 * Handles three broadcast actions by their action string. On shutdown it calls onDestroy on the
 * registered wallpaper engine, if there is one. A foreground preview action sets the current
 * wallpaper id from the preview_id extra. A set-result action asks the render engine to apply the
 * id from the wallpaperId extra, and any other action is only logged.
 */
package com.fenrovel.livewallpaper;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.EngineHolder;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;
import com.fenrovel.util.function.WallpaperSetting;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

class LiveWallpaperUpdateReceiver extends SelrorixBroadcastReceiver {

	private Logger logger = LoggerFactory
			.getLogger(LiveWallpaperUpdateReceiver.class);

	@Override
	public final void onReceiveIntent(Context context, Intent intent) {
        logger.debug("LiveWallpaperUpdateReceiver,onReceive,action = "
                + intent.getAction());
        if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            // 关机关闭服务
            EngineHolder engineHolder = ProviderRegistry.getWallpaper()
                    .getEngine();
            if (engineHolder != null) {
                // This calls onDestroy directly on the engine object, outside the framework's own
                // teardown of it.
                engineHolder.getWallpaperEngine().onDestroy();
            }
        } else if ("com.selrorix.foreground.preview"
                .equals(intent.getAction())) {
            String extra = intent.getExtras().getString("preview_id");
            ProviderRegistry.getWallpaper().setCurrentPaperId(extra);
        } else if ("action.com.selrorix.wallpaper.SET_RESULT".equals(intent.getAction())) {
            String wallpaperId = intent.getStringExtra("wallpaperId");
            // The stored id is read only for the log line; the apply call uses the id carried by
            // the broadcast.
            String provWallpaperId = WallpaperSetting.getWallpaper();
            logger.debug("[LiveWallpaperUpdateReceiver,onReceive()] [wallpaperId:{}] [currentWallpaperId:{}]", wallpaperId, provWallpaperId);
            ProviderRegistry.getRenderEngine().applyWallpaper(wallpaperId, false, true);
        }
	}

}
