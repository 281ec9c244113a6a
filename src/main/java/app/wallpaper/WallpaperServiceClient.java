package app.wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenrovel.component.provider.IUIProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ConnectionCallback;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * A process's connection to the wallpaper service. It binds to SelrorixWallpaperIPCService, hands
 * the service its own binder under its key and answers the actions the service sends through this
 * process's cross handler.
 */
public class WallpaperServiceClient implements RemoteControl {
    private static Logger log = LoggerFactory.getLogger(WallpaperServiceClient.class);
    private final String key;
    private final WallpaperClientStub client = new WallpaperClientStub() {
        @Override
        public IAction exchangeAction(IActionMap action) {
            return action == null ? null : ProviderRegistry.getCross().createAction(action);
        }
    };
    private IBinder service;
    private ConnectionCallback callback;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            log.info("connected:{}", key);
            service = binder;
            if (callback != null) {
                callback.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log.info("disconnected:{}", key);
            service = null;
            if (callback != null) {
                callback.onDisconnected();
            }
        }
    };

    private WallpaperServiceClient(String key) {
        this.key = key;
    }

    public static WallpaperServiceClient create(Context context, IUIProvider.BinderKey key) {
        WallpaperServiceClient client = new WallpaperServiceClient(key.name());
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.fenrovel.livewallpaper.SelrorixWallpaperIPCService");
        context.bindService(intent, client.connection, Context.BIND_AUTO_CREATE);
        return client;
    }

    @Override
    public boolean isAvailable() {
        return service != null && service.isBinderAlive();
    }

    @Override
    public void setCallback(ConnectionCallback callback) {
        this.callback = callback;
        if (service != null) {
            callback.onConnected();
        }
    }

    @Override
    public void register() throws RemoteException {
        call(WallpaperServiceStub.TRANSACTION_bindCallback, client);
    }

    @Override
    public void registerClientEvent() throws RemoteException {
        call(WallpaperServiceStub.TRANSACTION_showCard, null);
    }

    @Override
    public void unregisterClientEvent() throws RemoteException {
        call(WallpaperServiceStub.TRANSACTION_hideCard, null);
    }

    private void call(int code, IBinder binder) throws RemoteException {
        IBinder remote = service;
        if (remote == null) {
            throw new RemoteException("wallpaper service not connected");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(WallpaperServiceStub.DESCRIPTOR);
            data.writeString(key);
            if (code == WallpaperServiceStub.TRANSACTION_bindCallback) {
                data.writeStrongBinder(binder);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
