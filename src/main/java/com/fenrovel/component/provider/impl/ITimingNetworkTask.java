/*
 * A Serializable task run with a Context and named by EnumUtil.TaskName. It has a long frequency,
 * a canRunnable gate and five boolean trigger checks: timer, network change, main activity, forced
 * main activity and user operation.
 */
package com.fenrovel.component.provider.impl;

import android.content.Context;

import com.fenrovel.planting.utils.EnumUtil;

import java.io.Serializable;

public abstract interface ITimingNetworkTask extends Serializable
{
  public abstract boolean canRunnable();

  public abstract long frequency();

  public abstract boolean isForceMainActivityTrigger();

  public abstract boolean isMainActivityTrigger();

  public abstract boolean isNetChangeTrigger();

  public abstract boolean isTimerTrigger();

  public abstract boolean isUserOperationTrigger();

  public abstract void run(Context paramContext);

  public abstract EnumUtil.TaskName taskName();
}
