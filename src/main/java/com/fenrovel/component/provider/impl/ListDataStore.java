package com.fenrovel.component.provider.impl;

import java.util.List;

/**
 * A list-based store: load it by a String key, save a whole list, or clear it.
 */
public abstract interface ListDataStore
{
  public abstract void clear();

  public abstract List load(String paramString);

  public abstract void save(List paramList);
}
