/*
 * A start and stop pair plus a DownloadStatus enum of start, stop and finish.
 */
package com.fenrovel.component.provider.impl;

public abstract interface IDownloadTask
{
  public abstract void start();

  public abstract void stop();

    public enum DownloadStatus
    {
        start, stop, finish
    }
}
