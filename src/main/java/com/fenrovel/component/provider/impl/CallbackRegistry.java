package com.fenrovel.component.provider.impl;

/**
 * Holds pending signals; its callback is told when the last one is removed.
 */
public abstract interface CallbackRegistry
{
  public abstract void add(Object paramObject);

  public abstract void setCallback(SimpleCallback paramSimpleCallback);

  public abstract void remove(Object paramObject);
}
