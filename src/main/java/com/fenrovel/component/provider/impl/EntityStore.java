package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.UserAccountData;

import java.util.List;

/**
 * A store of UserAccountData rows. Changes are reported to each StoreListener that is added.
 */
public abstract interface EntityStore
{
  /**
   * Converts the cursor's current row into a UserAccountData.
   */
  public abstract UserAccountData fromCursor(Cursor paramCursor);

  public abstract void addListener(StoreListener paramStoreListener);

  public abstract boolean insert(UserAccountData paramUserAccountData);

  public abstract boolean insertAll(List paramList);

  public abstract Cursor queryAll();

  public abstract Cursor queryCurrent();

  public abstract String getTableName();

  public abstract void close();

  public abstract UserAccountData find(String paramString);

  public abstract List getAll();

  public abstract void open();
}
