/*
 * Base for download tasks that keeps a status, a key, a creation time and a list of TaskCallback
 * listeners. setStatus never moves a task out of finish, so later stop or error calls cannot undo
 * a completed download. notifyError, notifyProgress and notifyFinish each walk the listeners in
 * the order they were added. An exception thrown by one listener is logged and the loop goes on to
 * the next. Subclasses supply start and stop and call these notify methods as their work advances.
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.IDownloadTask;
import com.fenrovel.component.provider.impl.IDownloadTask.DownloadStatus;
import com.fenrovel.component.provider.impl.TaskCallback;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDownloadTask implements IDownloadTask {
   private final String key;
   /**
    * Volatile so a status written on one thread is seen by readers on others; the check in
    * setStatus is still a separate read and write.
    */
   private volatile DownloadStatus status;
   private boolean reset;
   /**
    * Holds TaskCallback objects in registration order; addListener2 uses contains, so registering
    * the same listener twice adds it once.
    */
   private final List listeners;
   private long startTime;
   private final Logger logger;

   public AbstractDownloadTask(String key) {
      this.logger = LoggerFactory.getLogger(this.getClass());
      this.status = DownloadStatus.stop;
      this.reset = false;
      this.listeners = new ArrayList();
      this.key = key;
      // Set only here, so getElapsed measures from construction, not from the last start call.
      this.startTime = System.currentTimeMillis();
   }

   // a finished task keeps its finish status
   public final void setStatus(DownloadStatus status) {
      // Example: after notifyFinish, a later notifyError or stop leaves the status at finish.
      if(this.status != DownloadStatus.finish) {
         this.status = status;
      }

   }

   public final void addListener2(TaskCallback listener) {
      // Equality follows the listener's equals method; the list is not synchronized.
      if(!this.listeners.contains(listener)) {
         this.logger.debug("[addListener()] [this class name:{}] [target class name:{}]", this.getClass().getName(), listener.getClass().getName());
         this.listeners.add(listener);
      }

   }

   public final void notifyError(TaskException exception) {
      // A changeTask error leaves the status as it is; any other error marks the task stopped.
      if(exception.getError() != TaskError.changeTask) {
         this.setStatus(DownloadStatus.stop);
      }

      // Size is re-read on each pass, so a listener added during a callback is also notified in
      // the same loop.
      for(int i = 0; i < this.listeners.size(); ++i) {
         try {
            TaskCallback listener = (TaskCallback)this.listeners.get(i);
            this.logger.debug("[exception()] [this class name:{}] [target class name:{}]", this.getClass().getName(), listener.getClass().getName());
            listener.onError(this, exception);
         } catch (Exception e) {
            // Swallowed so one failing listener cannot keep the remaining listeners from hearing
            // the error.
            this.logger.error("", e);
         }
      }

   }

   public String getKey() {
      return this.key;
   }

   public final boolean isReset() {
      return this.reset;
   }

   public final boolean isStopped() {
      boolean stopped;
      if(this.status == DownloadStatus.stop) {
         stopped = true;
      } else {
         stopped = false;
      }

      return stopped;
   }

   public final boolean isStarted() {
      boolean started;
      if(this.status == DownloadStatus.start) {
         started = true;
      } else {
         started = false;
      }

      return started;
   }

   public final DownloadStatus getStatus() {
      return this.status;
   }

   @Override
   public String toString() {
      return this.getClass().getSimpleName() + ":" + this.getKey() + ":" + this.status;
   }

   public final long getElapsed() {
      // Counts milliseconds since the task object was created.
      return System.currentTimeMillis() - this.startTime;
   }

   public final void notifyProgress() {
      for(int i = 0; i < this.listeners.size(); ++i) {
         try {
            ((TaskCallback)this.listeners.get(i)).onProgress(this);
         } catch (Exception e) {
            this.logger.error("", e);
         }
      }

   }

   public final void notifyFinish() {
      // Status is set before the callbacks so listeners that query the task already see finish.
      this.setStatus(DownloadStatus.finish);

      for(int i = 0; i < this.listeners.size(); ++i) {
         try {
            TaskCallback listener = (TaskCallback)this.listeners.get(i);
            this.logger.debug("[finish()] [this class name:{}] [target class name:{}]", this.getClass().getName(), listener.getClass().getName());
            listener.onFinish(this);
         } catch (Exception e) {
            this.logger.error("", e);
         }
      }

   }
}
