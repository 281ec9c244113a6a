package com.fenrovel.component.provider.impl;

/**
 * A callback with no arguments and no result.
 */
public abstract interface SimpleCallback
{
  public abstract void call();
}
