package app.wallpaper;

import android.os.RemoteException;

import com.fenrovel.component.provider.impl.TaskFlags;

final class NetworkCallback
  implements TaskFlags
{
  final TaskServiceProvider provider;

  NetworkCallback(TaskServiceProvider provider) {
    this.provider = provider;
  }


  private void broadcastStatus(int state) {
    try {
      int N;
      TaskServiceProvider.logger.debug("[invokeHandleCallback() network begin] [status:{}]", Integer.valueOf(state));
      synchronized (provider.callbacks) {
      try {
          N = provider.callbacks.beginBroadcast();
      } catch (IllegalStateException e2) {
          provider.callbacks.finishBroadcast();
          N = provider.callbacks.beginBroadcast();
      }
        while (N > 0) {
            N -= 1;
          try {
            ((RemoteCallback) provider.callbacks.getBroadcastItem(N)).onNetworkStatus(state);
          } catch (RemoteException e) {
              TaskServiceProvider.logger.warn(e);
          }
        }

        provider.callbacks.finishBroadcast();
      }
        TaskServiceProvider.logger.debug("[invokeHandleCallback() finish] [status:{}]", Integer.valueOf(state));
        return;
        
    } catch (Exception e) {
        TaskServiceProvider.logger.warn(e);
    }
  }

  @Override
  public final boolean onWifiChanged() {
    broadcastStatus(110);
    return false;
  }

  @Override
  public final boolean onGprsChanged() {
    broadcastStatus(111);
    return false;
  }

  @Override
  public final boolean onNoNetwork() {
    broadcastStatus(112);
    return false;
  }
}
