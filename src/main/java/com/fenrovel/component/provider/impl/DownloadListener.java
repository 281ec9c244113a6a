/*
 * Receives the lifecycle of a DownloadTask: start, running progress as two long values, size
 * changes, finish, cancel, and exceptions carrying a TaskException. Every method takes the task
 * first, and every one except onSizeChanged returns a boolean.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.tools.TaskException;

public abstract interface DownloadListener
{
  public abstract boolean onCancel(DownloadTask paramDownloadTask);

  public abstract boolean onException(DownloadTask paramDownloadTask, TaskException paramTaskException);

  public abstract boolean onFinish(DownloadTask paramDownloadTask);

  public abstract boolean onRun(DownloadTask paramDownloadTask, long paramLong1, long paramLong2);

  public abstract void onSizeChanged(DownloadTask paramDownloadTask, long paramLong1, long paramLong2);

  public abstract boolean onStart(DownloadTask paramDownloadTask);
}
