/*
 * Keeps the bitmaps and wallpaper ids for a page's front and follow textures, with a dirty flag
 * for each. setTexture records an id and sets its flag. getBitmap for side 1 or 4 loads that id's
 * bitmap, scales it to a power-of-two texture within 512x1024 and clears the flag. Per-side tint
 * colours, two page indices and a tips icon chosen by locale are kept next to these.
 */
package com.selrorix.ui.curl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;

import app.wallpaper.CurlState;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import app.wallpaper.WallpaperImageLoader;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.BitmapUtils;
import com.selrorix.R;

import java.util.Locale;

public class TextureManager {
	private static Logger log = LoggerFactory
			.getLogger(TextureManager.class);

	private Bitmap frontTexture;
	private Bitmap followTexture;
	private Bitmap tipsBitmap;
	private String frontWallpaperId;
	private String followWallpaperId;
	private boolean frontDirty = false; // 前景壁纸是否改变，换图
	private boolean followDirty = false; // 背景壁纸是否改变，换图
	private boolean tipsDirty = false;

	/**
	 * Both indices stay -1 until setIndex assigns them.
	 */
	private int followIndex = -1;
	private int frontIndex = -1;
	
	/**
	 * Tint of the page: side 1 for its face, side 2 for its back.
	 */
	private int frontColor = Color.WHITE;
	private int backColor = Color.WHITE;


	public TextureManager() {
		resetFrontTexture();
		resetFollowTexture();
		recycleTips();
	}


	/**
	 * Side 1 is the front and side 4 is the follow texture; any other side returns null and leaves
	 * the flags alone. The flag is cleared before loading, so a load that yields no bitmap still
	 * counts as done and produces the placeholder texture.
	 */
	public Bitmap getBitmap(RectF out, int index) {
		Bitmap bitmap = null;
		switch (index) {
		case 1:
			frontDirty = false;

			log.info("mFrontWallpaerIDChanged{}", frontWallpaperId);
			bitmap = WallpaperImageLoader.loadBitmap(frontWallpaperId);
			frontTexture = createTexture(bitmap, out);
			bitmap = frontTexture;
			break;

		case 4:
			log.info("mFollowWallpaerIDChanged{}", followWallpaperId);
			followDirty = false;
			bitmap = WallpaperImageLoader.loadBitmap(followWallpaperId);


			followTexture = createTexture(bitmap, out);
			bitmap = followTexture;
			break;
		default:
			break;

		}
		return bitmap;
	}
	
	private static Bitmap createTexture(Bitmap bitmap, RectF out) {
		
		int wantedWidth;
		int wantedHeight;
		final int maxTexSize = 512;
		final int maxTexSizeH = 1024;
		// A missing or recycled source becomes a 1x1 yellow bitmap. Since nextPowerOfTwo(1) is 1,
		// the result is a 1x1 texture.
		if (bitmap == null || bitmap.isRecycled()) {
			log.error("------------- getTexture isRecycled！！！");
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
			bitmap.eraseColor(Color.YELLOW);
		}
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// Scale up to the next power of two, capped at the maximum texture size:
		wantedWidth = nextPowerOfTwo(bitmapWidth);
		// Example: 720x1280 rounds up to 1024x2048, and the caps then cut it to 512x1024.
		wantedHeight = nextPowerOfTwo(bitmapHeight);
		
		wantedWidth = wantedWidth > maxTexSize ? maxTexSize
				: wantedWidth;
		wantedHeight = wantedHeight > maxTexSizeH ? maxTexSizeH
				: wantedHeight;

		// Texture coordinates:
		out.set(0.0f, 0.0f, 1.0f, 1.0f);

		// Create bitmap:
		return BitmapUtils
				.stretchBitmap(bitmap, wantedWidth, wantedHeight);
	}

	/**
	 * Copies the highest set bit into every lower bit and adds one. Example: 720 → 719 → 1023 →
	 * 1024, while an exact power such as 512 stays 512. Java masks int shift counts to five bits,
	 * so the shift by 32 is a shift by 0 and changes nothing.
	 */
	private static int nextPowerOfTwo(int number) {
		int n = number - 1;
		n |= n >> 1;
		n |= n >> 2;
		n |= n >> 4;
		n |= n >> 8;
		n |= n >> 16;
		n |= n >> 32;
		return n + 1;
	}
	/**
	 * Type 1 reads the front index; every other type reads the follow index.
	 */
	public int getIndex(int type) {
		int index = 0;
		switch (type) {
		case 1:
			index = frontIndex;
			break;
		default:
			index = followIndex;
			break;
		}
		return index;
	}

	/**
	 * Type 2 sets the follow index, type 1 sets the front index, and any other type sets both.
	 */
	public void setIndex(int index, int type) {
		switch (type) {
		case 2:
			followIndex = index;
			break;
		case 1:
			frontIndex = index;
			break;
		default:
			followIndex = index;
			frontIndex = index;
			break;
		}
	}

	public void setTexture(String wallpaperId, int pageIndex, boolean force) {
		log.debug("======== setTexture:side:{},wallpaerid:{} force:{}",
			      pageIndex, wallpaperId, force);
		switch (pageIndex) {
		case 4:
			if (CurlState.isRestricted()
					|| StringUtils.isEmpty(wallpaperId)
					|| !wallpaperId
							.equals(followTexture)) {
				followWallpaperId = wallpaperId;
				followDirty = true;
			}

			break;
		case 1:
			// The front texture is marked for reload only when forced, when the id is empty or
			// when the id differs from the current front id.
			if (force || StringUtils.isEmpty(wallpaperId)  || !wallpaperId.equals(frontWallpaperId)) {
				frontWallpaperId = wallpaperId;
				frontDirty = true;
			}
			break;

		default:
			break;
		}
	}


	public void setColor(int color, int side) {
		if (side == 1) {
			frontColor = color;
		} else {
			backColor = color;
		}
	}

	/**
	 * Side 1 returns the face tint; every other side returns the back tint.
	 */
	int getColor(int side) {
		return side == 1 ? frontColor : backColor;
	}

	/**
	 * Marks the set textures for loading again, so the page is drawn with the latest bitmaps.
	 */
	public void refresh() {
		frontDirty = true;
		// The front is always marked, but the follow texture is marked only once an id has been
		// set for it.
		followDirty = followWallpaperId != null;
	}

	public boolean isFrontDirty() {
		return frontDirty;
	}

	public boolean isFollowDirty() {
		return followDirty;
	}

	/**
	 * Any live bitmap is recycled first, and the second check then holds in every case, so the
	 * field always ends as a new 1x1 green placeholder.
	 */
	public void resetFrontTexture() {
		if (frontTexture != null && !frontTexture.isRecycled()) {
			frontTexture.recycle();
		}
		if (frontTexture == null || frontTexture.isRecycled()) {
			frontTexture = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
			frontTexture.eraseColor(Color.GREEN);
		}
	}

	/**
	 * Works like resetFrontTexture, but the placeholder is red.
	 */
	public void resetFollowTexture() {
		if (followTexture != null && !followTexture.isRecycled()) {
			followTexture.recycle();
		}
		if (followTexture == null || followTexture.isRecycled()) {
			followTexture = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
			followTexture.eraseColor(Color.RED);
		}
	}

	/**
	 * Recycles the icon but keeps the reference; loadTipsIcon replaces it.
	 */
	public void recycleTips() {
		if (null != tipsBitmap && !tipsBitmap.isRecycled()) {
			tipsBitmap.recycle();
		}
	}

	public void markTipsDirty() {
		if (!tipsDirty) {
			tipsDirty = true;
		}
	}

	public boolean isTipsDirty() {
		return tipsDirty;
	}

	public Bitmap loadTipsIcon() {
		// A default language of "zh" uses tips_icon and any other language uses tips_icon_e.
		// Loading clears the tips dirty flag.
		if (Locale.getDefault().getLanguage().equals("zh")) {
			tipsBitmap = BitmapFactory.decodeResource(ProviderRegistry
					.getContext().getResources(), R.drawable.tips_icon);
		} else {
			tipsBitmap = BitmapFactory.decodeResource(ProviderRegistry
					.getContext().getResources(), R.drawable.tips_icon_e);
		}
		tipsDirty = false;
		return tipsBitmap;
	}

}
