/*
 * A DownloadTask that can add and remove other DownloadTask objects; DownloadTask.getParent
 * returns this type.
 */
package com.fenrovel.component.provider.impl;

public abstract interface ChildDownloadTask
  extends DownloadTask
{
  public abstract void addChild(DownloadTask paramDownloadTask);

  public abstract void removeChild(DownloadTask paramDownloadTask);
}
