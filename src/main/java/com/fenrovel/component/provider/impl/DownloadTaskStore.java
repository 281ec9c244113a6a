package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

import java.util.List;

/**
 * Stores CustomerDownloadTaskData records that can be found by key or by URL.
 */
public abstract interface DownloadTaskStore
{
  public abstract CustomerDownloadTaskData fromCursor(Cursor paramCursor);

  public abstract CustomerDownloadTaskData find(String paramString);

  public abstract List getAll();

  public abstract int insert(CustomerDownloadTaskData paramCustomerDownloadTaskData);

  /**
   * query and queryFinished each take a boolean filter and return a Cursor.
   */
  public abstract Cursor query(boolean paramBoolean);

  public abstract Cursor queryFinished(boolean paramBoolean);

  public abstract Cursor queryAll();

  public abstract int update(CustomerDownloadTaskData paramCustomerDownloadTaskData);

  public abstract CustomerDownloadTaskData findByUrl(String paramString);

  public abstract int delete(CustomerDownloadTaskData paramCustomerDownloadTaskData);
}
