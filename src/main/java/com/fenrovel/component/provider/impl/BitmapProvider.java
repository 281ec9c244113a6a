/*
 * Supplies a Bitmap, either with no arguments or for two int arguments, and has a boolean
 * hasBitmap query.
 */
package com.fenrovel.component.provider.impl;

import android.graphics.Bitmap;

public abstract interface BitmapProvider
{
  public abstract Bitmap getBitmap();

  public abstract Bitmap getBitmap(int paramInt1, int paramInt2);

  public abstract boolean hasBitmap();
}
