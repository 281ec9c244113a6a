/*
 * Listener that reads the framework engine's hidden mPendingXOffset field by reflection to track
 * the current horizontal offset. attachEngine must run first, because it resolves the field and
 * stores the engine that notifyTouch reads from. The setters overwrite the tracked offsets
 * directly. The static ready flag selects what notifyTouch does: clear the paused flag, or compute
 * a scroll position from the offset.
 */
package com.fenrovel.livewallpaper;

import android.service.wallpaper.WallpaperService;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.WallpaperEngineListener;

import java.lang.reflect.Field;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

class PendingOffsetReflector implements WallpaperEngineListener {

	private Logger logger = LoggerFactory
			.getLogger(PendingOffsetReflector.class);

	private boolean paused = false;

	private float currentOffset = 0.0f;

	private float targetOffset = 0.0f;

	private int offsetBase = 0;

	private Field pendingOffsetField = null;

	private WallpaperService.Engine engine = null;
	/**
	 * Multiplier that turns the fractional offset into a scroll amount in notifyTouch.
	 */
	private int scale = 0;

	public PendingOffsetReflector(int scale) {
		super();
		this.scale = scale;
	}

	@Override
	public final void attachEngine(WallpaperService.Engine engine) {
		logger.debug("onCreateEngine()");

		try {
			// the pending x offset is a hidden field of the framework engine
			pendingOffsetField = WallpaperService.Engine.class.getDeclaredField("mPendingXOffset");
			pendingOffsetField.setAccessible(true);
			// The engine is stored only if both the lookup and setAccessible succeed, so after a
			// failure it stays null.
			this.engine = engine;
		} catch (SecurityException e) {
			logger.warn("", e);
		} catch (NoSuchFieldException e) {
			logger.warn("", e);
		} catch (Exception e) {
			logger.warn("", e);
		}

		if (pendingOffsetField == null) {
			logger.error("reflection error!");
		}

	}

	/**
	 * Static, so one value is shared by every instance of this class.
	 */
	private static boolean ready = false;

	@Override
	public final void notifyTouch() {

		try {
			if (pendingOffsetField != null) {
				// With no resolved field, the offset last passed to setXOffset stays in use.
				this.currentOffset = pendingOffsetField.getFloat(engine);
			}
			if (!ready) {
				logger.debug("doSetPosition() 4");

				if (paused) {
					paused = false;
					logger.debug("doSetPosition() 5");
				}
			} else {
				// The method returns early while the registered engine reports inactive.
				if (!ProviderRegistry.getWallpaper().getEngine()
						.isActive()) {
					logger.debug("doSetPosition() 7");
					return;
				}

				// Scales the offset, negates it and adds offsetBase: with scale 720, offset 0.25
				// and base 0 this gives -180.
				int scrolled = -(int) (currentOffset * this.scale) + offsetBase;
				logger.debug("doSetPosition() 6 = {}", scrolled);
			}
		} catch (Exception e) {
			logger.warn("", e);
		}

	}

	@Override
	public final void setXOffset(float currentOffset) {
		this.currentOffset = currentOffset;
	}

	@Override
	public final void setXOffsetStep(float offset) {
		this.targetOffset = offset;
	}

}
