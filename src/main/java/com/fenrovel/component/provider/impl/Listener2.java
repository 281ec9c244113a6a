package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.WallpaperResourceData;

import java.util.List;

/**
 * Receives one WallpaperResourceData or a list of them.
 */
public abstract interface Listener2
{
  public abstract void onResource(WallpaperResourceData paramWallpaperResourceData);

  public abstract void onResourceList(List paramList);
}
