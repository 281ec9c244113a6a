/*
 * Keeps one process-wide torch switch built on a PreviewSurface. The surface is attached to the
 * window manager as a 1x1 overlay that takes neither focus nor touches, which gives the camera a
 * display surface. toggle starts or stops the camera preview and records the state in flashOn,
 * while turnOff always stops it.
 */
package com.selrorix.ui.panel.function;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class FlashlightController {

	private static Logger LOG = LoggerFactory.getLogger(FlashlightController.class);

	private static FlashlightController instance = null;

	private PreviewSurface preview = null;
	private boolean flashOn = false;
	
	private WindowManager windowManager;

	/**
	 * The first call's context builds the overlay; later calls return the same instance and ignore
	 * their context.
	 */
	public static synchronized FlashlightController getInstance(Context context) {
		if (instance == null) {
			instance = new FlashlightController(context);
		}
		return instance;
	}

	private FlashlightController(Context context) {
		if (preview == null) {
			preview = new PreviewSurface(context);
			
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams param = new WindowManager.LayoutParams();
			// A one-pixel window anchored at the top-left corner.
			param.width = 1;
			param.height = 1;
			param.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			param.gravity = Gravity.LEFT | Gravity.TOP;
			param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			param.x = 0;
			param.y = 0;
			param.format = PixelFormat.RGBA_8888;
			param.alpha = 1.0f;
			windowManager.addView(preview, param);
			
		}
	}

	public final boolean isOn() {
		return flashOn;
	}
	
	public final void toggle() {
		if (preview != null) {
			LOG.debug("toggle isOpen:"+flashOn);
			if (flashOn) {
				preview.stopCamera();
				flashOn = false;
			} else {
				preview.startPreview();
				flashOn = true;
			}
		}
	}
	
	/**
	 * When the camera is already stopped, this only resets flashOn, because stopCamera skips a
	 * null camera.
	 */
	public final void turnOff() {
		LOG.debug("turnOff");
		if (preview != null) {
			preview.stopCamera();
			flashOn = false;
		}
	}
}
