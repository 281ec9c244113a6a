/*
 * Stores WallpaperDailyData: fromCursor reads one Cursor row, queryDaily returns the Cursor,
 * getNewestDate and getOldestDate give int bounds, and getDate2CountList returns a raw List.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperDailyData;

import java.util.List;

public abstract interface WallpaperDailyRecordStore
{
  public abstract WallpaperDailyData fromCursor(Cursor paramCursor);

  /**
   * Takes the daily entries and the dates to clear.
   */
  public abstract void updateDailyWallpapers(List paramList1, List paramList2);

  public abstract Cursor queryDaily();

  public abstract void notifyChanged();

  public abstract List getDate2CountList();

  public abstract int getNewestDate();

  public abstract int getOldestDate();
}
