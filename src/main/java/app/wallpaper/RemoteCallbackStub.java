package app.wallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder plumbing of RemoteCallback: the client side extends it, the service calls it through the
 * proxy asInterface gives. The calls are one-way.
 */
public abstract class RemoteCallbackStub extends Binder implements RemoteCallback {

    private static final String DESCRIPTOR = "app.wallpaper.RemoteCallback";

    static final int TRANSACTION_onTaskStatus = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onTaskProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onNetworkStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

    public RemoteCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteCallback) {
            return (RemoteCallback) local;
        }
        return new Proxy(binder);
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
            case TRANSACTION_onTaskStatus:
                data.enforceInterface(DESCRIPTOR);
                onTaskStatus(data.readString(), data.readInt());
                return true;
            case TRANSACTION_onTaskProgress:
                data.enforceInterface(DESCRIPTOR);
                onTaskProgress(data.readString(), data.readString(), data.readLong(), data.readLong());
                return true;
            case TRANSACTION_onNetworkStatus:
                data.enforceInterface(DESCRIPTOR);
                onNetworkStatus(data.readInt());
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static final class Proxy implements RemoteCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private void send(int code, Parcel data) throws RemoteException {
            try {
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        private static Parcel request() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        @Override
        public void onTaskStatus(String taskId, int status) throws RemoteException {
            Parcel data = request();
            data.writeString(taskId);
            data.writeInt(status);
            send(TRANSACTION_onTaskStatus, data);
        }

        @Override
        public void onTaskProgress(String taskId, String key, long finished, long total) throws RemoteException {
            Parcel data = request();
            data.writeString(taskId);
            data.writeString(key);
            data.writeLong(finished);
            data.writeLong(total);
            send(TRANSACTION_onTaskProgress, data);
        }

        @Override
        public void onNetworkStatus(int state) throws RemoteException {
            Parcel data = request();
            data.writeInt(state);
            send(TRANSACTION_onNetworkStatus, data);
        }
    }
}
