package com.selrorix.plugin.card.impl.event;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.selrorix.plugin.card.impl.action.IAction;

/**
 * Client side of PluginEvent, used when asInterface finds no local object.
 */
class PluginEvent$Stub$Proxy implements PluginEvent {

    private IBinder mRemote;

    PluginEvent$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.selrorix.plugin.card.impl.event.PluginEvent";
    }

    @Override
    public void callPlugin(IAction action, IBinder callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrorix.plugin.card.impl.event.PluginEvent");
            // The presence flag, action, and callback binder must be written in the same order
            // PluginEvent$Stub.onTransact reads them.
            if (action != null) {
                _data.writeInt(1);
                action.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(callback);
            // FLAG_ONEWAY returns without waiting, so no reply parcel is passed and the caller
            // sees no remote failure.
            mRemote.transact(PluginEvent$Stub.TRANSACTION_callPlugin, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

}
