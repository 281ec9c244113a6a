/*
 * Wallpaper setter for the preview screen. While the lockscreen provider is enabled, the id goes
 * to WallpaperSetting.setNextTheme instead of the system wallpaper and mayRestartKwgt is ignored.
 * Otherwise the base WallpaperSetter behaviour runs.
 */
package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.WallpaperSetter;

final class PreviewPaperSetter extends WallpaperSetter {
    final WallpaperPreviewActivity activity;

    PreviewPaperSetter(WallpaperPreviewActivity wallpaperPreviewActivity) {
        super();
        this.activity = wallpaperPreviewActivity;
    }

    @Override
    public final void setSystemWallpaper(String str, boolean mayRestartKwgt) {
        if (ProviderRegistry.getLockscreen().isEnable()) {
            WallpaperSetting.setNextTheme(str);
        } else {
            super.setSystemWallpaper(str, mayRestartKwgt);
        }
    }
}
