package com.fenrovel.component.provider.impl;

import android.graphics.Bitmap;

/**
 * The wallpaper files: decodes a wallpaper's preview Bitmap, saves image bytes as a new wallpaper
 * (returning its id), and unpacks downloaded or given wallpaper zips into the stores.
 */
public abstract interface BitmapUtils
{
  public abstract boolean importWallpaperZip(String paramString1, String paramString2);

  /**
   * Decodes the preview of the wallpaper with the given id to fit the given int width and height.
   */
  public abstract Bitmap decodeSampled(String paramString, int paramInt1, int paramInt2);

  public abstract String encode(byte[] paramArrayOfByte);

  public abstract String encode(byte[] paramArrayOfByte, boolean paramBoolean1, boolean paramBoolean2);

  public abstract boolean unzipDownloadedWallpaper(String paramString);
}
