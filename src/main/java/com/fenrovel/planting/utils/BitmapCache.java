/*
 * Keeps one process-wide LRU cache of bitmaps under string keys, with a byte budget of one eighth
 * of the maximum heap as weighed by BitmapLruCache. init must run first: until then getBitmap
 * returns null and putBitmap does nothing. Callers make keys with resourceCacheKey or
 * buildCacheKey, store through putBitmap and read through getBitmap, which drops any entry whose
 * bitmap was recycled.
 */
package com.fenrovel.planting.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class BitmapCache {
    private static LruCache cache = null;
    private static Logger logger = LoggerFactory.getLogger(BitmapCache.class);

    public static Bitmap getBitmap(String k) {
        logger.debug("getBitmap={}", k);
        Bitmap bmp = null;
        if (cache != null) {
            if (k != null) {
                bmp = (Bitmap) cache.get(k);
                // A recycled bitmap can no longer be drawn, so it is removed from the cache and
                // returned as a miss.
                if ((bmp != null) && (bmp.isRecycled())) {
                    bmp = null;
                    cache.remove(k);
                } else {
                    logger.debug("getBitmap_hit={}", k);
                }
            }
        }
        return bmp;
    }

    public static String resourceCacheKey(int resourceId) {
        return "cache_bitmap_res_" + resourceId;
    }

    public static String buildCacheKey(String filePath, int width, int height) {
        return buildCacheKey(filePath, width, height, false);
    }

    public static String buildCacheKey(String filePath, int width, int height, boolean isDecodeBoundsV2) {
        StringBuilder builder = new StringBuilder();
        builder.append(filePath);
        // The size goes in only when both sides are positive: ("/a/b.jpg", 100, 200, true) gives
        // "/a/b.jpg_100x200_shape", while a zero width gives "/a/b.jpg_shape".
        if ((width > 0) && (height > 0)) {
            builder.append("_").append(width).append("x").append(height);
        }
        if (isDecodeBoundsV2) {
            builder.append("_shape");
        }
        return builder.toString();
    }

    public static void init() {
        if (cache == null) {
            long max = Runtime.getRuntime().maxMemory();
            // With a 256 MB heap limit the budget is 32 MB.
            int cacheSize = (int) (max / 8);
            cache = new BitmapLruCache(cacheSize);
        }
    }

    public static void putBitmap(String k, Bitmap bmp) {
        if (cache != null) {
            logger.debug("putBitmap={},{}", k, bmp);
            if (k != null) {
                if (bmp != null) {
                    cache.put(k, bmp);
                }
            }
        }
    }
}
