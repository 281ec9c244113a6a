package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.tools.TaskException;

/**
 * Progress and outcome callbacks for a task; onError also carries a TaskException.
 */
public abstract interface TaskCallback
{
  public abstract void onProgress(Object paramObject);

  public abstract void onError(Object paramObject, TaskException paramTaskException);

  public abstract void onFinish(Object paramObject);
}
