/*
 * Gives DownloadListener a do-nothing base so a listener subclass overrides only the download
 * events it needs; each boolean callback returns false and onSizeChanged does nothing.
 */
package com.fenrovel.component.provider.abs;

import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

public abstract class AbstractTaskListener
  implements DownloadListener
{
  @Override
  public boolean onCancel(DownloadTask task)
  {
    return false;
  }

  @Override
  public boolean onException(DownloadTask task, TaskException ex)
  {
    return false;
  }

  @Override
  public boolean onFinish(DownloadTask task)
  {
    return false;
  }

  /**
   * The current and total lengths are ignored here; a subclass must override this to track
   * progress.
   */
  @Override
  public boolean onRun(DownloadTask task, long cur, long totalLen)
  {
    return false;
  }

  @Override
  public void onSizeChanged(DownloadTask task, long totalLen, long fileLen)
  {
  }

  @Override
  public boolean onStart(DownloadTask task)
  {
    return false;
  }
}
