package com.fenrovel.component.provider.impl;

/**
 * Told when a remote connection is made and when it is lost.
 */
public abstract interface ConnectionCallback
{
  public abstract void onConnected();

  public abstract void onDisconnected();
}
