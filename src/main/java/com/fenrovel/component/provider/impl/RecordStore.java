package com.fenrovel.component.provider.impl;

import java.util.List;

/**
 * Records grouped by a String key; clearAll clears every key, while clear clears one.
 */
public abstract interface RecordStore
{
  public abstract void clear(String paramString);

  public abstract void clearAll();

  public abstract int count(String paramString);

  public abstract List load(String paramString);

  public abstract List query(String paramString);

  public abstract void save(List paramList);
}
