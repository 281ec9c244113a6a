/*
 * Keeps UserAccountData records. It covers single and bulk saves that report a boolean, lookup by
 * String key, and two Cursor queries. It also returns a SQL String and can clear followed rows,
 * replace all rows or remove all rows.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.UserAccountData;

import java.util.List;

/**
 * A store of UserAccountData rows. Changes are reported to the StoreListener that is set.
 */
public abstract interface EntityStore
{
  public abstract UserAccountData readUser(Cursor paramCursor);

  public abstract void setListener(StoreListener paramStoreListener);

  public abstract boolean save(UserAccountData paramUserAccountData);

  public abstract boolean saveAll(List paramList);

  public abstract Cursor getDesignerCursor();

  public abstract Cursor getFollowedCursor();

  /**
   * Returns SQL text as a String rather than a Cursor of rows.
   */
  public abstract String getFollowedIdSql();

  public abstract void clearFollowed();

  public abstract UserAccountData get(String paramString);

  public abstract List getDesignerList();

  public abstract void notifyChanged();

  /**
   * replaceAll and saveAll take raw Lists, so the compiler does not check their element types.
   */
  public abstract void replaceAll(List paramList);

  public abstract void removeAll();
}
