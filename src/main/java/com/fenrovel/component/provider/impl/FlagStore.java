/*
 * A boolean flag kept per String key: read with isPraised, write with setPraised, drop all with
 * clear.
 */
package com.fenrovel.component.provider.impl;

public abstract interface FlagStore
{
  public abstract void clear();

  public abstract boolean isPraised(String paramString);

  public abstract void setPraised(String paramString, boolean paramBoolean);
}
