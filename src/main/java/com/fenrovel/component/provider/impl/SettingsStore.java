package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;

import java.util.List;

/**
 * The user's saved wallpapers: adding and removing them, and their read, hidden and selected
 * marks.
 */
public abstract interface SettingsStore
{
  /**
   * The wallpaper to show after the current one, in the order of the saved ones.
   */
  public abstract String getNextWallpaper();

  public abstract boolean removeMyPaper(String paramString);

  /**
   * Saves the wallpaper of the given id as one of the user's, marked as pushed or not.
   */
  public abstract boolean addMyPaper(String paramString, boolean paramBoolean);

  public abstract List getDownloadedWallpaperIds();

  public abstract boolean isSaved(String paramString);

  public abstract List getPendingWallpaperIds();

  public abstract boolean isSetFlagged(String paramString);

  public abstract boolean markSelected(String paramString);

  /**
   * Returns the WallpaperLocalData stored for the given id.
   */
  public abstract WallpaperLocalData findMyPaper(String paramString);

  public abstract void markRead(String paramString);

  public abstract void markHidden(String paramString);

  public abstract boolean isFlagged(String paramString);

  public abstract boolean isPendingRemoval(String paramString);
}
