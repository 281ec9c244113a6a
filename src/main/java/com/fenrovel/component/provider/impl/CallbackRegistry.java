package com.fenrovel.component.provider.impl;

/**
 * Registers callbacks and dispatches an Object to them.
 */
public abstract interface CallbackRegistry
{
  public abstract void dispatch(Object paramObject);

  public abstract void register(SimpleCallback paramSimpleCallback);

  public abstract void unregister(Object paramObject);
}
