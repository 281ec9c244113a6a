/*
 * Stores the bound service's interface in DownloadServiceClient.service and registers the client's
 * shared callback so task events start arriving. On disconnect it clears the field, so request
 * methods fall back to logging. If registering the callback fails, the error is only printed, and
 * service stays set without callbacks.
 */
package app.wallpaper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class DownloadServiceConnection implements ServiceConnection {

    DownloadServiceConnection() {
    }

    public final void onServiceConnected(ComponentName className, IBinder service) {
        DownloadServiceClient.service = RemoteServiceStub.asInterface(service);
        try {
            DownloadServiceClient.service.registerCallback(DownloadServiceClient.downloadCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void onServiceDisconnected(ComponentName className) {
        DownloadServiceClient.service = null;
    }
};
