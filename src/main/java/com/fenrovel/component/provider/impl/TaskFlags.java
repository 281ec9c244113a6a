package com.fenrovel.component.provider.impl;

/**
 * The three network changes a download hears: to Wi-Fi, to mobile data (GPRS) and to no network.
 */
public abstract interface TaskFlags
{
  public abstract boolean onWifiChanged();

  public abstract boolean onGprsChanged();

  public abstract boolean onNoNetwork();
}
