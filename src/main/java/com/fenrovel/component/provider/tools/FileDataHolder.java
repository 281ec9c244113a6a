/*
 * Holds one WallpaperResource reference and hands it back as the CacheProvider's file data; it is
 * null until setFileData is called.
 */
package com.fenrovel.component.provider.tools;

import app.wallpaper.WallpaperResource;

import com.fenrovel.component.provider.impl.CacheProvider;

public final class FileDataHolder implements CacheProvider {
    private WallpaperResource fileData;

    @Override
    public final WallpaperResource getFileData() {
        return this.fileData;
    }

    public final void setFileData(WallpaperResource wallpaperResource) {
        this.fileData = wallpaperResource;
    }
}
