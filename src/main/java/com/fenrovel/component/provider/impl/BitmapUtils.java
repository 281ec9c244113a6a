package com.fenrovel.component.provider.impl;

import android.graphics.Bitmap;

/**
 * Copies files, decodes sampled Bitmaps and encodes byte arrays to Strings.
 */
public abstract interface BitmapUtils
{
  public abstract boolean copy(String paramString1, String paramString2);

  /**
   * Decodes the file at the given path to fit the given int width and height.
   */
  public abstract Bitmap decodeSampled(String paramString, int paramInt1, int paramInt2);

  public abstract String encode(byte[] paramArrayOfByte);

  public abstract String encode(byte[] paramArrayOfByte, boolean paramBoolean1, boolean paramBoolean2);

  public abstract boolean exists(String paramString);
}
