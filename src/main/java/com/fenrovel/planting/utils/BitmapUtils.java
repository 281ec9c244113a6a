package com.fenrovel.planting.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.fenrovel.common.phone.util.PathHelper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Decodes bitmaps from files, resources, streams and drawables, and copies, crops, rounds and
 * shrinks them.
 */
public final class BitmapUtils {

	private static Logger logger = LoggerFactory.getLogger(BitmapUtils.class);

	/**
	 * Longest side, in pixels, that processBitmap leaves a clipped picture.
	 */
	private static final int MAX_PROCESSED_SIDE = 640;

	private BitmapUtils() {
	}

	/**
	 * A relative path, as the server names a file, is read where downloads put it
	 * (PathHelper.getResourcePath); an absolute one as it is.
	 */
	public static Bitmap decodeFile(String path) {
		return decodeFile(PathHelper.getResourcePath(path), null);
	}

	/**
	 * With options.inJustDecodeBounds set, only the size is read into the options and null is
	 * returned. The file is read as a stream; a missing or unreadable file gives null.
	 */
	public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			logger.debug("decodeFile no file path:{}", path);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public static Bitmap decodeResource(Resources resources, int id, BitmapFactory.Options options) {
		return BitmapFactory.decodeResource(resources, id, options);
	}

	/**
	 * The name only tells in the log which stream could not be decoded.
	 */
	public static Bitmap decodeStream(InputStream in, String name) {
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap == null) {
			logger.warn("decodeStream failed name:{}", name);
		}
		return bitmap;
	}

	/**
	 * A BitmapDrawable gives its own bitmap; any other drawable is drawn into a new bitmap of its
	 * intrinsic size.
	 */
	public static Bitmap decodeDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Decodes the file sampled down by a power of two while both sides stay at least the requested
	 * size. With keepRatio false the result is then scaled to exactly width x height. Returns null
	 * when the file cannot be read. A relative path is resolved as in decodeFile(String).
	 */
	public static Bitmap decode(String path, int width, int height, boolean keepRatio) {
		path = PathHelper.getResourcePath(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = decodeFile(path, options);
		if (bitmap != null && !keepRatio && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * Scales the bitmap to exactly width x height.
	 */
	public static Bitmap stretchBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap copy(Bitmap bitmap) {
		return bitmap.copy(bitmap.getConfig(), true);
	}

	/**
	 * Returns null when there is no memory for the bitmap.
	 */
	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		try {
			return Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			logger.error("createBitmap {}x{}", width, height);
			return null;
		}
	}

	/**
	 * The area is cut to the bitmap's bounds.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
		int w = Math.min(width, bitmap.getWidth() - x);
		int h = Math.min(height, bitmap.getHeight() - y);
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	/**
	 * Shrinks a clipped picture so its longer side is at most MAX_PROCESSED_SIDE pixels; a smaller
	 * picture is returned as it is.
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= MAX_PROCESSED_SIDE) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_PROCESSED_SIDE / side,
				bitmap.getHeight() * MAX_PROCESSED_SIDE / side, true);
	}

	/**
	 * A radius of half the height gives a round picture from a square one.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, float radius) {
		Bitmap output = createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		if (output == null) {
			return bitmap;
		}
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
