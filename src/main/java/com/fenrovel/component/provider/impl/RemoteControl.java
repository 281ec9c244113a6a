package com.fenrovel.component.provider.impl;

import android.os.RemoteException;

/**
 * A client connection to the wallpaper service: the callback hears of the connection, register
 * hands the client to the service, and the client's events are switched on and off around use.
 */
public abstract interface RemoteControl
{
  public abstract boolean isAvailable();

  public abstract void setCallback(ConnectionCallback paramCallback2);

  public abstract void register()
    throws RemoteException;

  public abstract void registerClientEvent()
    throws RemoteException;

  public abstract void unregisterClientEvent()
    throws RemoteException;
}
