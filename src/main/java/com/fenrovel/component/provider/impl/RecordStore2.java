package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperDailyData;

import java.util.List;

/**
 * A store of WallpaperDailyData rows that can be read through a Cursor.
 */
public abstract interface RecordStore2
{
  public abstract WallpaperDailyData fromCursor(Cursor paramCursor);

  /**
   * update takes two lists.
   */
  public abstract void update(List paramList1, List paramList2);

  public abstract Cursor queryAll();

  public abstract void clear();

  public abstract List getAll();

  public abstract int getCount();

  public abstract int getSize();
}
