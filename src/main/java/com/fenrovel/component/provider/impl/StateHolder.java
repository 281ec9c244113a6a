package com.fenrovel.component.provider.impl;

/**
 * Holds a state string and a message string, and can reset them.
 */
public abstract interface StateHolder
{
  public abstract void reset();

  public abstract void setMessage(String paramString);

  public abstract void setState(String paramString);
}
