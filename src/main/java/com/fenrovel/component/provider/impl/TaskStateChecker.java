package com.fenrovel.component.provider.impl;

/**
 * Queries the state of a task; one isActive overload takes a String argument.
 */
public abstract interface TaskStateChecker
{
  public abstract boolean isActive();

  public abstract boolean isActive(String paramString);

  public abstract boolean isCancelled();

  public abstract boolean isFinished();

  public abstract boolean isPaused();
}
