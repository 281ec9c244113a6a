package com.fenrovel.component.provider.impl;

import android.os.RemoteException;

/**
 * A remote connection; start and stop can throw RemoteException.
 */
public abstract interface RemoteControl
{
  public abstract boolean isConnected();

  public abstract void register(Callback2 paramCallback2);

  public abstract void start()
    throws RemoteException;

  public abstract void stop()
    throws RemoteException;
}
