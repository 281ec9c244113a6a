package com.fenrovel.component.provider.impl;

/**
 * An active flag together with start and stop.
 */
public abstract interface Controller
{
  public abstract void setActive(boolean paramBoolean);

  public abstract void start();

  public abstract void stop();
}
