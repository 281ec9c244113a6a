/*
 * Supplies the current preview wallpaper as a bitmap and caches a single copy keyed by wallpaper
 * id. Each call reads the manager's current preview id; on a match with a live cached bitmap, the
 * same instance is returned. On a miss, the old bitmap is recycled and the image is decoded again,
 * at screen size unless the caller gives a size.
 */
package com.selrorix.lockscreen.main;

import android.graphics.Bitmap;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.BitmapProvider;
import com.fenrovel.planting.utils.BitmapUtils;

public final class WallpaperBitmapProvider implements BitmapProvider {
    private Bitmap cachedBitmap;
    private String cachedId;

    /**
     * A hit needs a non-null id, a non-null bitmap that is not recycled, and an equal cached id.
     */
    private boolean isCached(String wallpaperId) {
        return (wallpaperId != null)
                && (cachedBitmap != null) && (!cachedBitmap.isRecycled()) && (wallpaperId.equals(cachedId));
    }

    @Override
    public final Bitmap getBitmap() {
        // -1 means use the screen dimension for that side.
        return getBitmap(-1, -1);
    }

    @Override
    public final Bitmap getBitmap(int width, int height) {
        Bitmap result;
        String wallpaperId = LockscreenWallpaperManager.getInstance().getCurPreviewId();
        if (isCached(wallpaperId)) {
            result = cachedBitmap;
        } else {
            if ((cachedBitmap != null) && (!cachedBitmap.isRecycled())) {
                // The previous bitmap is recycled when the id changes, so callers must not keep
                // drawing a bitmap obtained earlier.
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            // The id is stored before decoding; if decoding returns null the bitmap stays null,
            // isCached fails and the next call decodes again.
            cachedId = wallpaperId;
            String id = cachedId;
            // For example, getBitmap(-1, 300) decodes at screen width by 300 pixels.
            if (width == -1) {
                width = ProviderRegistry.getStatus().getScreenWidth();
            }
            if (height == -1) {
                height = ProviderRegistry.getStatus().getScreenHeight();
            }
            Bitmap bitmap = ProviderRegistry.getUI().getBitmapUtils().decodeSampled(id, width, height);
            if (bitmap != null) {
                // The cache holds a copy made by BitmapUtils.copy, not the decoded instance.
                cachedBitmap = BitmapUtils.copy(bitmap);
            }
            result = cachedBitmap;
        }
        return result;
    }

    @Override
    public final boolean hasBitmap() {
        String wallpaperId = LockscreenWallpaperManager.getInstance().getCurPreviewId();
        return isCached(wallpaperId);
    }
}
