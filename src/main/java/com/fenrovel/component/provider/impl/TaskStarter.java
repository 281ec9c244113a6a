package com.fenrovel.component.provider.impl;

import android.content.Context;

/**
 * setListener receives the network listener; isNetworkConnected takes a Context and is checked on its own.
 */
public abstract interface TaskStarter
{
  public abstract void setListener(TaskFlags paramTaskFlags);

  public abstract boolean isNetworkConnected(Context paramContext);
}
