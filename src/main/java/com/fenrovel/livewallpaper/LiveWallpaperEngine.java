package com.fenrovel.livewallpaper;

import android.view.SurfaceHolder;

/**
 * The live wallpaper engine as the wallpaper states see it.
 */
public interface LiveWallpaperEngine {
    boolean isPreview();

    boolean isVisible();

    boolean isPortrait();

    SurfaceHolder getSurfaceHolder();

    void setFlashLoadCompleted();

    void loadCurrentWallpaper();
}
