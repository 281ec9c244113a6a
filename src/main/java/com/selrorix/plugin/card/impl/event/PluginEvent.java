package com.selrorix.plugin.card.impl.event;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.selrorix.plugin.card.impl.action.IAction;

/**
 * Binder interface with one call. The callback is the caller's binder that replies are sent back
 * through.
 */
public interface PluginEvent extends IInterface {

    public void callPlugin(IAction action, IBinder callback) throws RemoteException;
}
