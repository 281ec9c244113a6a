/*
 * Connects the Android wallpaper engine lifecycle to the render engine module taken from
 * ProviderRegistry. Surface creation, resize and destruction, offset changes and touches are
 * forwarded to that module, and visibility changes become resume or pause calls on it. onCreate
 * marks the engine active and announces preview starts by broadcast. It then decides whether to
 * run sendChangeFailedBroadcast, which broadcasts only when the module rejects the stored
 * wallpaper id. The active flag is set after super.onCreate and cleared before super.onDestroy, so
 * isActive holds only between the framework's create and destroy.
 */
package com.fenrovel.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.impl.EngineHolder;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public abstract class BaseWallpaperEngine extends WallpaperService.Engine implements EngineHolder {

	private final Logger logger = LoggerFactory
			.getLogger(BaseWallpaperEngine.class);

	/**
	 * Fetched once when the engine is constructed, so every later forward goes to this same module
	 * instance.
	 */
	private final RenderEngineProvider module = ProviderRegistry
			.getRenderEngine();

	private boolean active;

	/**
	 * WallpaperService.Engine is an inner class, so its constructor needs the enclosing service
	 * instance, passed through this qualified super call.
	 */
	public BaseWallpaperEngine(final WallpaperService service) {
		service.super();
	}

	@Override
	public final WallpaperService.Engine getWallpaperEngine() {
		return this;
	}

	public final void sendChangeFailedBroadcast() {
		boolean currentWallpaperValid = false;
		String currentWallpaperId = null;
		currentWallpaperId = WallpaperSetting.getWallpaper();
		currentWallpaperValid = module.isWallpaperValid(currentWallpaperId);
		// Only an id the module reports as invalid triggers the broadcast; for a valid id the call
		// only performs the lookup.
		if (!currentWallpaperValid) {
			logger.debug("send wallpaper change failed broadcast start");

			Context context = ProviderRegistry.getContext();
			Intent intent = new Intent(
					"com.selrorix.intent.action.wallpaper.CHANGE_FAILED");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			context.sendBroadcast(intent);

			logger.debug("send wallpaper change failed broadcast end");
		}
	}

	/**
	 * True from onCreate until onDestroy.
	 */
	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		logger.info("onCreate");
		super.onCreate(surfaceHolder);
		active = true;
		// The preview-start broadcast comes before the change-failed check, so a preview engine
		// announces itself even when that check later broadcasts too.
		if (this.isPreview()) {
			logger.debug("send wallpaper preview broadcast start");
			Context context = ProviderRegistry.getContext();
			Intent intent = new Intent(
					"com.selrorix.intent.action.wallpaper.PREVIEW_START");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			context.sendBroadcast(intent);
			logger.debug("send wallpaper preview broadcast end");
		}
		// With the preview function disabled, the check always runs. With it enabled, a
		// non-preview engine always runs it, and a preview engine runs it only on the first run,
		// after clearing the first-run mark so later previews skip it.
		if (!Function.wallpaper_preview.isEnable()) {
			sendChangeFailedBroadcast();
		} else {
			if (this.isPreview()) {
				if (PetSysStatusPreference.getInstance().isFirstRun()) {
					logger.debug("first run");
					PetSysStatusPreference.getInstance().markNotFirstRun();
					sendChangeFailedBroadcast();
				}
			} else {
				sendChangeFailedBroadcast();
			}
		}
	}

	@Override
	public void onDestroy() {
		logger.info("onDestroy");
		// Cleared before calling super, so isActive already reports false while the framework
		// tears the engine down.
		active = false;
		super.onDestroy();
	}

	public void pauseEngine() {
		logger.info("onPause");
		module.pauseModule(this.getSurfaceHolder());
	}

	public void resumeEngine() {
		logger.info("onResume");
		module.resumeModule(this.getSurfaceHolder());
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		// the preview is always drawn centred
		float scrolledX = 0.5F;
		float scrolledY = 0.5F;
		if (isPreview()) {
			scrolledX = 0.5F;
		} else {
			scrolledX = xOffset;
			scrolledY = yOffset;
		}

		module.onOffsetsChanged(scrolledX, scrolledY, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// The framework handler runs first, then the module sees the new format and size.
		super.onSurfaceChanged(holder, format, width, height);
		module.surfaceChanged(holder, format, width, height);

	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		logger.info("onSurfaceCreated");
		super.onSurfaceCreated(holder);
		module.surfaceCreated(holder);
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		logger.info("onSurfaceDestroyed");
		super.onSurfaceDestroyed(holder);
		module.surfaceDestroyed(holder);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// On vivo products this method forwards nothing, so the module gets no touches from here.
		if (!Product.vivo.isEnable()) {
			module.onTouch(null, event);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		logger.debug("onVisibilityChanged visible={}", visible);

		super.onVisibilityChanged(visible);

		// A visible engine resumes the module on the current surface holder, and a hidden one
		// pauses it.
		if (visible) {
			this.resumeEngine();
		} else {
			this.pauseEngine();
		}
	}
}
