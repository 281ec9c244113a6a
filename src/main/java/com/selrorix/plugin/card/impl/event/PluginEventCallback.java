package com.selrorix.plugin.card.impl.event;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selrorix.plugin.card.impl.action.IAction;

/**
 * Binder interface through which a plugin answers a PluginEvent call: the caller passes a Stub as
 * the callback binder of callPlugin.
 */
public interface PluginEventCallback extends IInterface {

    public void pluginCall(IAction action) throws RemoteException;

    /**
     * Receiving side of PluginEventCallback; subclasses supply pluginCall.
     */
    public abstract static class Stub extends Binder implements PluginEventCallback {

        private static final String DESCRIPTOR = "com.selrorix.plugin.card.impl.event.PluginEventCallback";

        static final int TRANSACTION_pluginCall = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A caller in the same process gets the object itself; any other caller gets a proxy.
         */
        public static PluginEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof PluginEventCallback) {
                return (PluginEventCallback) iin;
            }
            return new PluginEventCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_pluginCall: {
                    data.enforceInterface(DESCRIPTOR);
                    IAction action;
                    if (0 != data.readInt()) {
                        action = (IAction) IAction.CREATOR.createFromParcel(data);
                    } else {
                        action = null;
                    }
                    this.pluginCall(action);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side of PluginEventCallback, used when asInterface finds no local object.
         */
        static class Proxy implements PluginEventCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void pluginCall(IAction action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (action != null) {
                        _data.writeInt(1);
                        action.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_pluginCall, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
