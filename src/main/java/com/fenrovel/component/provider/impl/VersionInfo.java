package com.fenrovel.component.provider.impl;

/**
 * Exposes the version code as a long and the version name as a String.
 */
public abstract interface VersionInfo
{
  public abstract long getVersionCode();

  public abstract String getVersionName();
}
