package com.fenrovel.component.provider.impl;

/**
 * Configuration values for the server, download and stat endpoints. Marker3 listeners are added
 * through addListener.
 */
public abstract interface ConfigStore
{
  public abstract void addListener(Marker3 paramMarker3);

  public abstract String getServerUrl();

  public abstract void setServerUrl(String paramString);

  public abstract void setFlag(String paramString, boolean paramBoolean);

  public abstract String getDownloadUrl();

  /**
   * The port and the timeout are int values, separate from the URL strings.
   */
  public abstract int getServerPort();

  public abstract String getStatUrl();

  public abstract String getChannel();

  public abstract int getTimeout();

  public abstract boolean isDebug();

  public abstract void load();

  public abstract void save();

  public abstract void reset();

  public abstract void refresh();

  public abstract void clear();

  public abstract int getRetryCount();

  public abstract boolean isLoaded();
}
