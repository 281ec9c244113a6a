package com.fenrovel.component.provider.impl;

import android.service.wallpaper.WallpaperService;

/**
 * Callbacks from a wallpaper engine: attach, x offset, x offset step and touch.
 */
public abstract interface WallpaperEngineListener
{
  public abstract void attachEngine(WallpaperService.Engine paramEngine);

  public abstract void setXOffset(float paramFloat);

  public abstract void notifyTouch();

  public abstract void setXOffsetStep(float paramFloat);
}
