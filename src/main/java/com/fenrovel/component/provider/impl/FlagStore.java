package com.fenrovel.component.provider.impl;

/**
 * Boolean flags stored by String key.
 */
public abstract interface FlagStore
{
  public abstract void clear();

  public abstract boolean get(String paramString);

  public abstract void put(String paramString, boolean paramBoolean);
}
