package com.fenrovel.component.provider.impl;

/**
 * A start and stop pair; Runnable3 extends it.
 */
public abstract interface Lifecycle
{
  public abstract void start();

  public abstract void stop();
}
