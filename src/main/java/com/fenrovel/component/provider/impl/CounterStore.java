package com.fenrovel.component.provider.impl;

/**
 * Looks up a count by key; the second overload also takes an int argument.
 */
public abstract interface CounterStore
{
  public abstract int getCount(String paramString);

  public abstract int getCount(String paramString, int paramInt);
}
