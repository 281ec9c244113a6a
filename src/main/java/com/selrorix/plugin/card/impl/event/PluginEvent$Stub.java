package com.selrorix.plugin.card.impl.event;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selrorix.plugin.card.impl.action.IAction;

/**
 * Service side of PluginEvent; subclasses supply callPlugin.
 */
public abstract class PluginEvent$Stub extends Binder implements PluginEvent {

    private static final String DESCRIPTOR = "com.selrorix.plugin.card.impl.event.PluginEvent";

    static final int TRANSACTION_callPlugin = IBinder.FIRST_CALL_TRANSACTION + 0;

    public PluginEvent$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A caller in the same process gets the object itself and skips parceling. Any other caller
     * gets a proxy.
     */
    public static PluginEvent asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof PluginEvent))) {
            return ((PluginEvent) iin);
        }
        return new PluginEvent$Stub$Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // Answers interface descriptor queries.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_callPlugin: {
                // Rejects parcels whose interface token is not this descriptor.
                data.enforceInterface(DESCRIPTOR);
                IAction action;
                // A zero flag means the sender passed a null action, so nothing is unparceled.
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
        // Unknown codes are left to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
