package app.wallpaper;

import android.os.RemoteException;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.DownloadBuilder;

final class DownloadBinder extends RemoteServiceStub
{
  final TaskServiceProvider provider;

  DownloadBinder(TaskServiceProvider provider) {
    super();
    this.provider = provider;
  }

  @Override
  public final int registerEvent(String taskId) {
    DownloadProvider newDownload = ProviderRegistry.getNewDownload();
    DownloadTask task = newDownload.findTaskById(taskId);
    if (task != null) {
        task.addListener(provider.taskCallback);
    }
    
    if (task != null) {
        if (task.isRunning()) {
            return 1;
        } else if ((task.isFailed()) && (!(task.isResumable())))
        {
            return 4;
        } else if (task.isFailed()) {
            return 2;
        } else if (!task.isSucceeded()){
            return task.isCancelled() ? 5 : 0;
        } else {
            String path = task.getBuilder().getFileData().getPath();
            path = PathHelper.getResourcePath(path);
            if (FileUtils.isFile(path)) {
              TaskServiceProvider.logger.debug("handleState() exist path:{}", path);
              return 3;
            }
            TaskServiceProvider.logger.debug("handleState() not exist path:{}", path);
        }
    }
    return 0;
  }

  @Override
  public final void start() throws RemoteException {
      int N =  provider.callbacks.beginBroadcast();
      while (N > 0) {
          N--;
          ((RemoteCallback) provider.callbacks.getBroadcastItem(N)).onTaskStatus("Hello, Client.", 0);
      }
      provider.callbacks.finishBroadcast();
  }

  @Override
  public final void download(DownloadBuilder builder) {
    DownloadProvider newDownload = ProviderRegistry.getNewDownload();
    DownloadTask task = newDownload.createTask(builder);
    TaskServiceProvider.logger.debug("add observer:{}", provider.networkCallback);
    newDownload = ProviderRegistry.getNewDownload();
    newDownload.setNetworkListener(provider.networkCallback);
    task.addListener(provider.taskCallback);
    task.addListener(provider.downloadListener);
    task.start();
  }

  @Override
  public final void registerCallback( RemoteCallback callback) {
      if (callback != null){
          provider.callbacks.register(callback);
      }
  }

  @Override
  public final void stop() {
    DownloadProvider newDownload = ProviderRegistry.getNewDownload();
    newDownload.allowMobileData();
    for (DownloadTask task : newDownload.getAllTasks()) {
        task.start();
    }
  }

  @Override
  public final void unregisterEvent(String taskId) {
    DownloadProvider newDownload = ProviderRegistry.getNewDownload();
    DownloadTask task = newDownload.findTaskById(taskId);
    if (task != null) {
        task.cancel();
    }
  }

  @Override
  public final void unregisterCallback(RemoteCallback callback) {
    if(callback != null){
        provider.callbacks.unregister(callback);
    }
  }

  @Override
  public final void pushEvent(String taskId) {
    DownloadProvider newDownload = ProviderRegistry.getNewDownload();
    DownloadTask task = newDownload.findTaskById(taskId);
    if(task != null) {
        task.pause();
    }
  }

  @Override
  public final void dispatchEvent(String taskId) {
    DownloadProvider newDownload = ProviderRegistry.getNewDownload();
    DownloadTask task = newDownload.findTaskById(taskId);
    if(task != null) {
        task.start();
    }
  }
}
