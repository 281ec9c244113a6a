/*
 * Hands out a WallpaperResource; DownloadTask.getConfig returns this type.
 */
package com.fenrovel.component.provider.impl;

import app.wallpaper.WallpaperResource;

public abstract interface CacheProvider
{
  public abstract WallpaperResource getFileData();
}
