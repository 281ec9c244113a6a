package com.fenrovel.component.provider.impl;

/**
 * Asks the lock screen card to load a previewed wallpaper, or the current preview.
 */
public abstract interface Holder
{
  public abstract void onPreviewDefault();

  public abstract void onPreviewChanged(String paramString);
}
