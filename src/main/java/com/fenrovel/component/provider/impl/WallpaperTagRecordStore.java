/*
 * Stores WallpaperTag records: bulk save, lookup by String id, a Cursor of second categories per
 * String key, a Cursor of shown tags, and fromCursor to read a row.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperTag;

import java.util.List;

public abstract interface WallpaperTagRecordStore
{
  public abstract WallpaperTag fromCursor(Cursor paramCursor);

  public abstract void saveAll(List paramList);

  public abstract Cursor querySecondCategory(String paramString);

  public abstract Cursor queryShowAllTag();

  public abstract void notifyChanged();

  public abstract WallpaperTag getById(String paramString);
}
