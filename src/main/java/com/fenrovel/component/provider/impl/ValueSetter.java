package com.fenrovel.component.provider.impl;

/**
 * Sets a boolean value by key, or resets all values.
 */
public abstract interface ValueSetter
{
  public abstract void reset();

  public abstract void set(String paramString, boolean paramBoolean);
}
