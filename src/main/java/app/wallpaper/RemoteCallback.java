package app.wallpaper;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the download service tells its bound clients: a task's status (1 started, 2 cancelled,
 * 3 finished, 5 failed), its progress, and network changes (110, 111, 112).
 */
public interface RemoteCallback extends IInterface {

    void onTaskStatus(String taskId, int status) throws RemoteException;

    void onTaskProgress(String taskId, String key, long finished, long total) throws RemoteException;

    void onNetworkStatus(int state) throws RemoteException;
}
