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
   * Returns a Map built from two String arguments and an int.
   */
  public abstract Map getMap(String paramString1, String paramString2, int paramInt);

  public abstract Cursor query(String paramString);

  public abstract Cursor queryByType(String paramString);

  public abstract Cursor queryByName(String paramString);

  public abstract Cursor queryAll();

  public abstract Cursor queryLocal();

  public abstract List getAll();

  public abstract List getAllLocal();

  public abstract void clear();

  public abstract void close();

  /**
   * Returns the int result of the delete.
   */
  public abstract int delete(WallpaperLocalData paramWallpaperLocalData);

  public abstract void deleteAll(List paramList);

  public abstract WallpaperLocalData find(String paramString);

  public abstract WallpaperLocalData getLocalData(String paramString);

  public abstract void save(WallpaperLocalData paramWallpaperLocalData);

  public abstract void saveAll(List paramList);

  /**
   * Has the same purpose as saveAll(List), plus an extra boolean argument.
   */
  public abstract void saveAll(List paramList, boolean paramBoolean);

  public abstract void update(WallpaperLocalData paramWallpaperLocalData);
}
