package com.fenrovel.component.provider.impl;

import android.service.wallpaper.WallpaperService;

/**
 * Callbacks from a wallpaper engine: attach, offset change, ready and scale change.
 */
public abstract interface WallpaperEngineListener
{
  public abstract void onEngineAttached(WallpaperService.Engine paramEngine);

  public abstract void onOffsetChanged(float paramFloat);

  public abstract void onReady();

  public abstract void onScaleChanged(float paramFloat);
}
