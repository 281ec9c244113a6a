package com.fenrovel.component.provider.impl;

/**
 * Told when a CallbackRegistry has become empty.
 */
public abstract interface SimpleCallback
{
  public abstract void onEmpty();
}
