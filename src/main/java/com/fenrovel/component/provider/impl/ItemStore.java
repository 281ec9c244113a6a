package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;

import java.util.List;
import java.util.Map;

/**
 * A store of WallpaperLocalData, with cursors for each kind of query.
 */
public abstract interface ItemStore
{
  public abstract WallpaperLocalData fromCursor(Cursor paramCursor);

  /**
   * Maps each id to its simple status data, chosen by tag name, author or mode.
   */
  public abstract Map loadStatusMap(String paramString1, String paramString2, int paramInt);

  public abstract Cursor queryCursorById(String paramString);

  public abstract Cursor searchCursor(String paramString);

  public abstract Cursor queryByUserId(String paramString);

  public abstract Cursor queryLikedCursor();

  public abstract Cursor queryDesignerCursor();

  public abstract List getFavorites();

  public abstract List getMyPaperList();

  public abstract void clearLiked2();

  public abstract void notifyChanged();

  /**
   * Writes the saved and selected markers and the time; returns the number of rows changed.
   */
  public abstract int update(WallpaperLocalData paramWallpaperLocalData);

  public abstract void clearLikeBatch(List paramList);

  public abstract WallpaperLocalData findById(String paramString);

  public abstract WallpaperLocalData findByHash(String paramString);

  public abstract void save(WallpaperLocalData paramWallpaperLocalData);

  public abstract void saveAll(List paramList);

  /**
   * Has the same purpose as saveAll(List); the boolean also writes the like flag.
   */
  public abstract void saveBatch(List paramList, boolean paramBoolean);

  public abstract void updateLike(WallpaperLocalData paramWallpaperLocalData);
}
