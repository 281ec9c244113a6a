package com.fenrovel.component.provider.impl;

/**
 * Reports a recognition result, that there is none, or a network error.
 */
public abstract interface ProgressReporter
{
  public abstract void onNetworkError();

  /**
   * Reports a result as name, artist name, album and url.
   */
  public abstract void onResult(String paramString1, String paramString2, String paramString3, String paramString4);

  public abstract void onNoResult();
}
