package app.wallpaper;

import android.os.IInterface;
import android.os.RemoteException;

import com.fenrovel.component.provider.tools.DownloadBuilder;

/**
 * The task service's download binder as other processes see it (bound with the action
 * com.selrorix.intent.action.DOWNLOAD_BIND). registerEvent answers a task's state: 0 none or
 * stopped, 1 succeeded, 2 running, 3 done with its file present, 4 running and not retryable,
 * 5 cancelled.
 */
public interface RemoteService extends IInterface {

    int registerEvent(String taskId) throws RemoteException;

    void start() throws RemoteException;

    void download(DownloadBuilder builder) throws RemoteException;

    void registerCallback(RemoteCallback callback) throws RemoteException;

    void stop() throws RemoteException;

    void unregisterEvent(String taskId) throws RemoteException;

    void unregisterCallback(RemoteCallback callback) throws RemoteException;

    void pushEvent(String taskId) throws RemoteException;

    void dispatchEvent(String taskId) throws RemoteException;
}
