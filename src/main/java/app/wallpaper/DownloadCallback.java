package app.wallpaper;

import android.os.RemoteException;

import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

final class DownloadCallback implements DownloadListener{

    final TaskServiceProvider provider;
        
    DownloadCallback(TaskServiceProvider provider) {
        this.provider = provider;
    }

    private void broadcastDownloadStatus(DownloadTask task, int status) {
        try {
            String id = task.getTaskId();
            TaskServiceProvider.logger.debug(
                    "[invokeHandleCallback() begin] [id:{}] [status:{}]",
                    id, status);
            synchronized (provider.callbacks) {
            int N;
            try {
                N = provider.callbacks.beginBroadcast();
            } catch (IllegalStateException e2) {
                provider.callbacks.finishBroadcast();
                N = provider.callbacks.beginBroadcast();
            }
            while(N > 0) {
                N -= 1;
                try {
                    ((RemoteCallback)provider.callbacks.getBroadcastItem(N)).onTaskStatus(id, status);
                } catch (RemoteException e) {
                    TaskServiceProvider.logger.warn(e);
                }                    
            }
            
            provider.callbacks.finishBroadcast();
            }
            TaskServiceProvider.logger.debug(
                    "[invokeHandleCallback() finish] [id:{}] [status:{}]",
                    id, status);
        } catch (Exception e) {
            TaskServiceProvider.logger.warn(e);
        }
        
    }

    @Override
    public final boolean onCancel(DownloadTask task) {
        broadcastDownloadStatus(task, 2);
        return false;
    }

    @Override
    public final void onSizeChanged(DownloadTask task, long size, long total) {        
    }
    
    @Override
    public final boolean onRun(DownloadTask task, long executed, long total){
        try {
            String id = task.getTaskId();
            TaskServiceProvider.logger.debug(
                    "[invokeHandleCallback() begin] [id:{}] [percent:{}/{}]",
                    id, task.getProgress().first, task.getProgress().second);
            synchronized (provider.callbacks) {
            int N;
            try {
                N = provider.callbacks.beginBroadcast();
            } catch (IllegalStateException e2) {
                provider.callbacks.finishBroadcast();
                N = provider.callbacks.beginBroadcast();
            }
            
            while(N > 0) {
                N -=1;
                try {
                    ((RemoteCallback)provider.callbacks.getBroadcastItem(N)).onTaskProgress(task.getTaskId(), task.getKey(), 
                            (Long) task.getProgress().first,
                            (Long) task.getProgress().second);
                } catch (RemoteException e) {
                    TaskServiceProvider.logger.warn(e);
                }
            }
            
            provider.callbacks.finishBroadcast();
            }
            TaskServiceProvider.logger.debug(
                    "[invokeHandleCallback() finish] [id:{}] [status:{}]",
                    id, task.getProgress().first, task.getProgress().second);                
        } catch (Exception e) {
            TaskServiceProvider.logger.warn(e);
        }
        return false;
    }

    @Override
    public final boolean onStart(DownloadTask task) {
        broadcastDownloadStatus(task, 1);
        return false;
    }

    @Override
    public final boolean onFinish(DownloadTask task) {
        broadcastDownloadStatus(task, 3);
        return false;
    }

    @Override
    public final boolean onException(DownloadTask task, TaskException exception) {
        broadcastDownloadStatus(task, 5);
        return false;
    }

}
