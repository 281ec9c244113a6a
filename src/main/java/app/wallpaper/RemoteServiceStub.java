package app.wallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenrovel.component.provider.tools.DownloadBuilder;

/**
 * Binder plumbing of RemoteService: the service side extends it, clients get a proxy from
 * asInterface.
 */
public abstract class RemoteServiceStub extends Binder implements RemoteService {

    private static final String DESCRIPTOR = "app.wallpaper.RemoteService";

    static final int TRANSACTION_registerEvent = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_download = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_unregisterEvent = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_pushEvent = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_dispatchEvent = IBinder.FIRST_CALL_TRANSACTION + 8;

    public RemoteServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteService) {
            return (RemoteService) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < TRANSACTION_registerEvent || code > TRANSACTION_dispatchEvent) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_registerEvent:
                int state = registerEvent(data.readString());
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            case TRANSACTION_start:
                start();
                break;
            case TRANSACTION_download:
                download(data.readInt() != 0 ? (DownloadBuilder) DownloadBuilder.CREATOR.createFromParcel(data) : null);
                break;
            case TRANSACTION_registerCallback:
                registerCallback(RemoteCallbackStub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_stop:
                stop();
                break;
            case TRANSACTION_unregisterEvent:
                unregisterEvent(data.readString());
                break;
            case TRANSACTION_unregisterCallback:
                unregisterCallback(RemoteCallbackStub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_pushEvent:
                pushEvent(data.readString());
                break;
            default:
                dispatchEvent(data.readString());
                break;
        }
        reply.writeNoException();
        return true;
    }

    private static final class Proxy implements RemoteService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private Parcel call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RemoteException e) {
                reply.recycle();
                throw e;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        private static Parcel request() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        private void callWithString(int code, String value) throws RemoteException {
            Parcel data = request();
            data.writeString(value);
            call(code, data).recycle();
        }

        private void callWithCallback(int code, RemoteCallback callback) throws RemoteException {
            Parcel data = request();
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            call(code, data).recycle();
        }

        @Override
        public int registerEvent(String taskId) throws RemoteException {
            Parcel data = request();
            data.writeString(taskId);
            Parcel reply = call(TRANSACTION_registerEvent, data);
            try {
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void start() throws RemoteException {
            call(TRANSACTION_start, request()).recycle();
        }

        @Override
        public void download(DownloadBuilder builder) throws RemoteException {
            Parcel data = request();
            if (builder != null) {
                data.writeInt(1);
                builder.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            call(TRANSACTION_download, data).recycle();
        }

        @Override
        public void registerCallback(RemoteCallback callback) throws RemoteException {
            callWithCallback(TRANSACTION_registerCallback, callback);
        }

        @Override
        public void stop() throws RemoteException {
            call(TRANSACTION_stop, request()).recycle();
        }

        @Override
        public void unregisterEvent(String taskId) throws RemoteException {
            callWithString(TRANSACTION_unregisterEvent, taskId);
        }

        @Override
        public void unregisterCallback(RemoteCallback callback) throws RemoteException {
            callWithCallback(TRANSACTION_unregisterCallback, callback);
        }

        @Override
        public void pushEvent(String taskId) throws RemoteException {
            callWithString(TRANSACTION_pushEvent, taskId);
        }

        @Override
        public void dispatchEvent(String taskId) throws RemoteException {
            callWithString(TRANSACTION_dispatchEvent, taskId);
        }
    }
}
