package com.fenrovel.component.provider.impl;

/**
 * One push_message row: the push type and the time of its last message.
 */
public abstract interface VersionInfo
{
  public abstract long getTime();

  public abstract String getType();
}
