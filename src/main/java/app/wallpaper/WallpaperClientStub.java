package app.wallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * Binder of a wallpaper service client; subclasses answer exchangeAction. asInterface gives the
 * service a proxy of a client in another process.
 */
public abstract class WallpaperClientStub extends Binder implements WallpaperClient {
    private static final String DESCRIPTOR = "app.wallpaper.WallpaperClient";
    static final int TRANSACTION_exchangeAction = IBinder.FIRST_CALL_TRANSACTION;

    public WallpaperClientStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static WallpaperClient asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof WallpaperClient) {
            return (WallpaperClient) local;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
        case TRANSACTION_exchangeAction:
            data.enforceInterface(DESCRIPTOR);
            IActionMap action = data.readInt() != 0 ? (IActionMap) IAction.CREATOR.createFromParcel(data) : null;
            IAction result = exchangeAction(action);
            reply.writeNoException();
            writeAction(reply, result);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    static void writeAction(Parcel parcel, IAction action) {
        if (action != null) {
            parcel.writeInt(1);
            action.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    private static class Proxy implements WallpaperClient {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public IAction exchangeAction(IActionMap action) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                writeAction(data, action);
                remote.transact(TRANSACTION_exchangeAction, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0 ? (IAction) IAction.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
