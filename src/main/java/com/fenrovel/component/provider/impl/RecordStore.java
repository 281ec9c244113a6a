package com.fenrovel.component.provider.impl;

import java.util.List;

/**
 * Comment records of the user: sent and received lists, a per-comment flag, and clearAll for all.
 */
public abstract interface RecordStore
{
  public abstract void markRead(String paramString);

  public abstract void clearAll();

  public abstract int getCommentFlag(String paramString);

  public abstract List querySentComments(String paramString);

  public abstract List queryReceivedComments(String paramString);

  public abstract void saveComments(List paramList);
}
