package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.tools.TaskException;

/**
 * Outcome callbacks for a task; onFailure also carries a TaskException.
 */
public abstract interface TaskCallback
{
  public abstract void onCancel(Object paramObject);

  public abstract void onFailure(Object paramObject, TaskException paramTaskException);

  public abstract void onSuccess(Object paramObject);
}
