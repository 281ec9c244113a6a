/*
 * Fallback engine that draws one fixed bitmap and pans it horizontally with the launcher's x
 * offset. It keeps the surface holder only between onSurfaceCreated and onSurfaceDestroyed.
 * Drawing happens only inside onOffsetsChanged, so nothing appears until the first offset change
 * arrives.
 */
package com.fenrovel.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class BitmapWallpaperEngine extends WallpaperService.Engine {

	private Logger logger = LoggerFactory
			.getLogger(BitmapWallpaperEngine.class);
	final FenrovelLiveWallpaper service;

	private Bitmap wallpaperBitmap;

	public BitmapWallpaperEngine(FenrovelLiveWallpaper service, Bitmap bitmap) {
		service.super();
		this.service = service;
		wallpaperBitmap = bitmap;
	}

	private float offset;

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, 
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		logger.debug("[onOffsetsChanged(.)]");
		this.offset = xOffset;

		if (wallpaperBitmap == null || surfaceHolder == null)
			return;

		Canvas canvas = surfaceHolder.lockCanvas();
		if (canvas == null)
			return;
		int width = canvas.getWidth();
		// slideWidth is how far the bitmap can move. A 1440-wide bitmap on a 1080-wide canvas
		// gives 360, and xOffset 0.5 then shifts it left by 180 pixels. A bitmap narrower than the
		// canvas gives a negative value, which moves it right.
		int slideWidth = wallpaperBitmap.getWidth() - width;
		float offsetArea = slideWidth * this.offset;

		logger.debug(
				"[onOffsetsChanged(......)] [slideWidth:{}] [offsetArea:{}]",
				slideWidth, offsetArea);

		// The paint is created on the first draw and reused afterwards.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		canvas.drawBitmap(wallpaperBitmap, 0f, 0, paint);
		// Unlocking in finally posts the frame and releases the canvas even if drawing throws.
		try {
			canvas.drawBitmap(wallpaperBitmap, -offsetArea, 0, paint);
		} finally {
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}

	}

	private Paint paint;

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		super.onSurfaceCreated(holder);
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		// The holder is cleared only if it is the one being destroyed, so a newer holder stored by
		// onSurfaceCreated is kept.
		if (this.surfaceHolder == holder) {
			this.surfaceHolder = null;
		}
	}

	private SurfaceHolder surfaceHolder;

}
