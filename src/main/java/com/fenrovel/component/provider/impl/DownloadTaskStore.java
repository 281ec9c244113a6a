/*
 * Persists CustomerDownloadTaskData records. Insert, update and delete each return an int, and
 * lookups go by a String key or by hash. Separate Cursor queries cover app, typed and liked rows,
 * and fromCursor turns a row back into data.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

import java.util.List;

public abstract interface DownloadTaskStore
{
  /**
   * Converts the Cursor's current row into a CustomerDownloadTaskData.
   */
  public abstract CustomerDownloadTaskData fromCursor(Cursor paramCursor);

  public abstract CustomerDownloadTaskData findTask(String paramString);

  /**
   * Returns a raw List, so the compiler does not check element types.
   */
  public abstract List getAll();

  public abstract int insert(CustomerDownloadTaskData paramCustomerDownloadTaskData);

  /**
   * getAppCursor and getTypedCursor each take a completion filter and return a Cursor.
   */
  public abstract Cursor getAppCursor(boolean paramBoolean);

  public abstract Cursor getTypedCursor(boolean paramBoolean);

  public abstract Cursor getLikeCursor();

  public abstract int update(CustomerDownloadTaskData paramCustomerDownloadTaskData);

  public abstract CustomerDownloadTaskData getByHash(String paramString);

  public abstract int delete(CustomerDownloadTaskData paramCustomerDownloadTaskData);
}
