package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.WallpaperResourceData;

import java.util.List;

/**
 * Stores one WallpaperResourceData or a list of them.
 */
public abstract interface WallpaperResourceWriter
{
  public abstract void insert(WallpaperResourceData paramWallpaperResourceData);

  public abstract void saveAll(List paramList);
}
