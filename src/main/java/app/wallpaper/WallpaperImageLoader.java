package app.wallpaper;

import android.graphics.Bitmap;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Loads the preview bitmap of a wallpaper at screen size for the curl pages.
 */
public class WallpaperImageLoader {

    public static Bitmap loadBitmap(String wallpaperId) {
        if (StringUtils.isEmpty(wallpaperId)) {
            return null;
        }
        return ProviderRegistry.getUI().getBitmapUtils().decodeSampled(wallpaperId,
                ProviderRegistry.getStatus().getScreenWidth(), ProviderRegistry.getStatus().getScreenHeight());
    }
}
