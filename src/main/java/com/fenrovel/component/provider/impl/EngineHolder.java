/*
 * Exposes a WallpaperService.Engine and a boolean isActive query, both taking no arguments.
 */
package com.fenrovel.component.provider.impl;

import android.service.wallpaper.WallpaperService;

public abstract interface EngineHolder
{
  public abstract WallpaperService.Engine getWallpaperEngine();

  public abstract boolean isActive();
}
