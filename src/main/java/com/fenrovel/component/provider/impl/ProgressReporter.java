package com.fenrovel.component.provider.impl;

/**
 * Reports progress, marks it complete, or resets it.
 */
public abstract interface ProgressReporter
{
  public abstract void complete();

  /**
   * Reports progress as four String arguments.
   */
  public abstract void report(String paramString1, String paramString2, String paramString3, String paramString4);

  public abstract void reset();
}
