package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import app.wallpaper.ContentItem;

import java.util.List;

/**
 * A store whose rows are read through a Cursor and turned into ContentItem objects.
 */
public abstract interface CursorDataStore
{
  public abstract String lookup(String paramString);

  /**
   * Converts the cursor's current row into a ContentItem.
   */
  public abstract ContentItem fromCursor(Cursor paramCursor);

  public abstract void saveAll(List paramList);

  public abstract void delete(String paramString);

  public abstract void add(String paramString);

  public abstract Cursor queryAll();

  public abstract int count();

  public abstract void clear();

  public abstract int size();
}
