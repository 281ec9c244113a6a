package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.WallpaperSource;

/**
 * Looks up the WallpaperSource of a wallpaper id, and asks the server for a wallpaper's download.
 */
public abstract interface LocalItemStore
{
  public abstract WallpaperSource getWallpaperSource(String paramString);

  public abstract WallpaperSource loadWallpaperSource(String paramString);

  public abstract String addDownload(String paramString);
}
