/*
 * Receives the events of a thumbnail download and turns its outcome into UI-thread work. On
 * failure it only removes the worker from the stage. On a finish it decodes the file named by the
 * task key through the worker's decodeBitmap. If that decode succeeds, the UI thread removes the
 * worker, caches the bitmap under the request path and size, and hands it to the worker's
 * listeners or, when there are none, to the stage. In the reference chain, owner is the
 * ThumbDownloadTask, owner.owner its ThumbWorker and owner.owner.owner the StageInitializer.
 */
package app.wallpaper;

import android.graphics.Bitmap;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.BitmapCache;

import java.util.Iterator;

final class ThumbDownloadCallback
  implements DownloadListener
{
  final ThumbDownloadTask owner;

  ThumbDownloadCallback(ThumbDownloadTask owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onCancel(DownloadTask task)
  {
    this.owner.log.debug("DownloadCallback onCancel");
    return false;
  }

  @Override
  public final boolean onException(DownloadTask task, TaskException exception)
  {
    this.owner.log.debug("DownloadCallback onException");
    task.clearListeners();
    // Failure reaches no listener; the worker is only dropped from the stage, on the UI thread
    // like every other removal here.
    ThreadHelper.getInstance().runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        ThumbDownloadCallback.this.owner.owner.owner.removeTask(ThumbDownloadCallback.this.owner.owner);
      }
    });
    return false;
  }

  @Override
  public final boolean onFinish(DownloadTask task)
  {
    owner.log.debug("DownloadCallback onFinish");
    String path = task.getKey();
    // Decoding runs on the thread that delivers this callback, before anything is posted, with the
    // worker's size and keepRatio rules; the file decoded is the task key, while the cache key
    // below uses the request path.
    final Bitmap bitmap = this.owner.owner.decodeBitmap(path);
    task.clearListeners();
    // If the downloaded file does not decode, only the loading mark is cleared on the UI thread, so
    // the path can be requested again; no listener is told.
    if ((bitmap != null) && (!bitmap.isRecycled()))
      ThreadHelper.getInstance().runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          // The worker is removed before caching and notifying, all within one UI-thread run.
          ThumbDownloadCallback.this.owner.owner.owner.removeTask(ThumbDownloadCallback.this.owner.owner);
          // The key combines the request path with the requested width and height, the same key
          // ThumbWorker uses for locally decoded thumbnails.
          BitmapCache.putBitmap(BitmapCache.buildCacheKey(ThumbDownloadCallback.this.owner.request.getPath(), ThumbDownloadCallback.this.owner.width, ThumbDownloadCallback.this.owner.height), bitmap);
          int thumbHeight;
          // Listeners registered on the worker take precedence; only when none are registered does
          // the stage get the result through notifyLoadFinish.
          if ((ThumbDownloadCallback.this.owner.owner.listeners != null) && (!ThumbDownloadCallback.this.owner.owner.listeners.isEmpty()))
          {
            Iterator iterator = ThumbDownloadCallback.this.owner.owner.listeners.iterator();
            while (iterator.hasNext())
            {
              ThumbLoadListener listener = (ThumbLoadListener)iterator.next();
              String requestPath = ThumbDownloadCallback.this.owner.request.getPath();
              Bitmap loaded = bitmap;
              int thumbWidth = ThumbDownloadCallback.this.owner.width;
              thumbHeight = ThumbDownloadCallback.this.owner.height;
              listener.loadFinish(requestPath, loaded, thumbWidth, thumbHeight);
            }
          }
          else
          {
            StageInitializer stage = ThumbDownloadCallback.this.owner.owner.owner;
            String requestPath = ThumbDownloadCallback.this.owner.request.getPath();
            Bitmap loaded = bitmap;
            int thumbWidth = ThumbDownloadCallback.this.owner.width;
            thumbHeight = ThumbDownloadCallback.this.owner.height;
            StageInitializer.notifyLoadFinish(stage, requestPath, loaded, thumbWidth, thumbHeight);
          }
          ThumbDownloadCallback.this.owner.log.info("DownloadThumbWorker remove:{}", ThumbDownloadCallback.this.owner.request.getPath());
        }
      });
    else
      ThreadHelper.getInstance().runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          ThumbDownloadCallback.this.owner.owner.owner.removeTask(ThumbDownloadCallback.this.owner.owner);
        }
      });
    return false;
  }

  /**
   * The remaining callbacks ignore progress and start events and return false.
   */
  @Override
  public final boolean onRun(DownloadTask task, long done, long total)
  {
    return false;
  }

  @Override
  public final void onSizeChanged(DownloadTask task, long done, long total)
  {
  }

  @Override
  public final boolean onStart(DownloadTask task)
  {
    return false;
  }
}
