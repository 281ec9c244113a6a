package com.fenrovel.component.provider.impl;

/**
 * The wallpaper_resource table as callers and the database provider name it; its members are those
 * of WallpaperResourceWriter.
 */
public interface WallpaperResourceStore extends WallpaperResourceWriter {
}
