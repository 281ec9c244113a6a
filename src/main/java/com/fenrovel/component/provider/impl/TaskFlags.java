package com.fenrovel.component.provider.impl;

/**
 * Three state flags for a task: paused, running and waiting.
 */
public abstract interface TaskFlags
{
  public abstract boolean isPaused();

  public abstract boolean isRunning();

  public abstract boolean isWaiting();
}
