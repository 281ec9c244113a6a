package com.fenrovel.component.provider.impl;

import android.content.Context;

/**
 * canStart takes a Context and is checked separately from start, which receives the task's flags.
 */
public abstract interface TaskStarter
{
  public abstract void start(TaskFlags paramTaskFlags);

  public abstract boolean canStart(Context paramContext);
}
