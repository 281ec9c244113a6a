package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;

import java.util.List;

/**
 * Per-key settings for wallpaper entries, plus a notion of the current entry.
 */
public abstract interface SettingsStore
{
  public abstract void delete(String paramString);

  public abstract List getAll();

  public abstract String getCurrent();

  public abstract List getKeys();

  /**
   * Returns the WallpaperLocalData stored for the given key.
   */
  public abstract WallpaperLocalData getLocalData(String paramString);

  public abstract boolean isEnabled(String paramString);

  public abstract boolean isSet(String paramString);

  public abstract boolean contains(String paramString);

  public abstract boolean isCurrent(String paramString);

  public abstract boolean exists(String paramString);

  public abstract boolean isAvailable(String paramString);

  public abstract void save(String paramString);

  /**
   * Sets the enabled flag for a key and reports the result as a boolean.
   */
  public abstract boolean setEnabled(String paramString, boolean paramBoolean);
}
