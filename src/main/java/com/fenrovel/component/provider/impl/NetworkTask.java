package com.fenrovel.component.provider.impl;

/**
 * A cancellable network task. Through Runnable2, Runnable3 and Lifecycle it also has start and
 * stop.
 */
public abstract interface NetworkTask
  extends Runnable2
{
  public abstract void cancel();

  public abstract boolean isRunning();

  public abstract void setCallback(Callback3 paramCallback3);

  public abstract void setWifiOnly(boolean paramBoolean);

  @Override
  public abstract void start();

  @Override
  public abstract void stop();
}
