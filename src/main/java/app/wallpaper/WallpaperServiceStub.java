package app.wallpaper;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.selrorix.plugin.card.impl.action.IAction;

/**
 * Binder of the wallpaper service (SelrorixWallpaperIPCService). Clients register their own
 * binder under a key, show and hide it as the card that gets the engine's notifications, pass
 * touches and exchange actions and bundles. WallpaperServiceClient is the other side.
 */
public abstract class WallpaperServiceStub extends Binder {
    static final String DESCRIPTOR = "app.wallpaper.WallpaperService";
    static final int TRANSACTION_exchangeBundle = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_exchangeAction = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_dispatchTouch = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_showCard = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_bindCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_hideCard = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_removeCard = IBinder.FIRST_CALL_TRANSACTION + 6;

    public abstract Bundle exchangeBundle(Bundle bundle);

    public abstract IAction exchangeAction(IAction action);

    public abstract void dispatchTouch(MotionEvent motionEvent);

    public abstract void showCard(String binderKey);

    public abstract void bindCallback(String client, IBinder binder);

    public abstract void hideCard(String client);

    public abstract void removeCard(String client);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < TRANSACTION_exchangeBundle || code > TRANSACTION_removeCard) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
        case TRANSACTION_exchangeBundle: {
            Bundle result = exchangeBundle(data.readBundle(getClass().getClassLoader()));
            reply.writeNoException();
            reply.writeBundle(result);
            break;
        }
        case TRANSACTION_exchangeAction: {
            IAction action = data.readInt() != 0 ? (IAction) IAction.CREATOR.createFromParcel(data) : null;
            IAction result = exchangeAction(action);
            reply.writeNoException();
            WallpaperClientStub.writeAction(reply, result);
            break;
        }
        case TRANSACTION_dispatchTouch: {
            MotionEvent event = data.readInt() != 0 ? MotionEvent.CREATOR.createFromParcel(data) : null;
            dispatchTouch(event);
            reply.writeNoException();
            break;
        }
        case TRANSACTION_showCard:
            showCard(data.readString());
            reply.writeNoException();
            break;
        case TRANSACTION_bindCallback: {
            String client = data.readString();
            bindCallback(client, data.readStrongBinder());
            reply.writeNoException();
            break;
        }
        case TRANSACTION_hideCard:
            hideCard(data.readString());
            reply.writeNoException();
            break;
        default:
            removeCard(data.readString());
            reply.writeNoException();
            break;
        }
        return true;
    }
}
