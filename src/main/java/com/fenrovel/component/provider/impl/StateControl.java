package com.fenrovel.component.provider.impl;

/**
 * Reports active and paused state and can start.
 */
public abstract interface StateControl
{
  public abstract boolean isActive();

  public abstract boolean isPaused();

  public abstract void start();
}
