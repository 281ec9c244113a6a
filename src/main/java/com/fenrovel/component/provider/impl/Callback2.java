package com.fenrovel.component.provider.impl;

/**
 * A callback for success or failure that carries no data.
 */
public abstract interface Callback2
{
  public abstract void onFailure();

  public abstract void onSuccess();
}
