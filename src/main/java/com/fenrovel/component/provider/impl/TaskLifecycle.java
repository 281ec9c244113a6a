package com.fenrovel.component.provider.impl;

/**
 * Told how a login started from the login page ends: the login provider holds the one to tell.
 */
public abstract interface TaskLifecycle
{
  public abstract void onSuccess();

  public abstract void onError();

  public abstract void onCancel();

  /**
   * The whole login flow is over, account details included.
   */
  public abstract void onComplete();
}
