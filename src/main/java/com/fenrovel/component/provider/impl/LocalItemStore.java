package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.WallpaperSource;

/**
 * Looks up a WallpaperSource or its path by a String key.
 */
public abstract interface LocalItemStore
{
  public abstract WallpaperSource find(String paramString);

  public abstract WallpaperSource get(String paramString);

  public abstract String getPath(String paramString);
}
