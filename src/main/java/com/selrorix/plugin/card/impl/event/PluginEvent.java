/*
 * Binder interface with a single one-way call, callPlugin, that carries an optional IAction and a
 * callback binder between processes. A client gets an implementation from Stub.asInterface: the
 * local Stub in its own process, or a Proxy otherwise. Proxy writes the call into a Parcel, and
 * Stub.onTransact reads it back and invokes callPlugin. Both sides must agree on the descriptor
 * string and the transaction code.
 */
package com.selrorix.plugin.card.impl.event;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.selrorix.plugin.card.impl.action.IAction;
import android.os.Binder;
import android.os.Parcel;

public interface PluginEvent extends IInterface {

    public void callPlugin(IAction action, IBinder callback) throws RemoteException;

    public abstract static class Stub extends Binder implements PluginEvent {

        private static final String DESCRIPTOR = "com.selrorix.plugin.card.impl.event.PluginEvent";

        /**
         * First user transaction code; Proxy sends it and onTransact matches it.
         */
        static final int TRANSACTION_callPlugin = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PluginEvent asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PluginEvent))) {
                return ((PluginEvent) iin);
            }
            return new PluginEvent.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Replies with DESCRIPTOR when a caller asks the binder for its interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callPlugin: {
                    // Throws SecurityException if the caller wrote a different interface token.
                    data.enforceInterface(DESCRIPTOR);
                    IAction action;
                    // A zero flag means the proxy sent a null action.
                    if ((0 != data.readInt())) {
                        action = (IAction) IAction.CREATOR.createFromParcel(data);
                    } else {
                        action = null;
                    }
                    IBinder callback = data.readStrongBinder();
                    this.callPlugin(action, callback);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements PluginEvent {

            private IBinder mRemote;

            Proxy(IBinder remote) {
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
                    // This literal must equal Stub.DESCRIPTOR, or enforceInterface rejects the
                    // call.
                    _data.writeInterfaceToken("com.selrorix.plugin.card.impl.event.PluginEvent");
                    // The presence flag, action, and callback binder must be written in the same order
                    // Stub.onTransact reads them.
                    if (action != null) {
                        _data.writeInt(1);
                        action.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback);
                    // FLAG_ONEWAY with a null reply makes the call return without waiting for the
                    // receiver, so no result or remote exception comes back.
                    mRemote.transact(Stub.TRANSACTION_callPlugin, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

        }
    }
}
