package com.fenrovel.component.provider.impl;

/**
 * Sets or clears a single String.
 */
public abstract interface Holder
{
  public abstract void clear();

  public abstract void set(String paramString);
}
