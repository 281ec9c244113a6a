package com.fenrovel.component.provider.impl;

/**
 * Sets a wallpaper, or opens the live wallpaper picker.
 */
public abstract interface ValueSetter
{
  public abstract void showLiveWallpaperPicker();

  public abstract void setWallpaper(String paramString, boolean paramBoolean);
}
