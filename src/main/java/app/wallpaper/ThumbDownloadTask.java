/*
 * Starts a thumbnail download for one request from a background task and leaves its result to
 * ThumbDownloadCallback, which reads this object's request, width, height and log. doInBackground
 * always returns null, so onPostExecute receives nothing and does nothing. Completion and failure
 * arrive only through the callback. changePriority can reprioritise the download once it exists.
 */
package app.wallpaper;

import android.graphics.Bitmap;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.planting.utils.MainThreadAsyncTask;
import com.fenrovel.planting.utils.EnumUtil.DownloadPriority;
import com.fenrovel.planting.utils.EnumUtil.DownloadType;

public class ThumbDownloadTask extends MainThreadAsyncTask
{
  private DownloadTask task;
  final ThumbWorker owner;
  WallpaperResource request;
  Logger log = LoggerFactory.getLogger(ThumbDownloadTask.class);
  private DownloadListener callback = new ThumbDownloadCallback(this);
  int width;
  int height;

  public ThumbDownloadTask(ThumbWorker owner, WallpaperResource request, int width, int height)
  {
    this.owner = owner;
    this.request = request;
    this.width = width;
    this.height = height;
  }

  private Bitmap loadThumbnail()
  {
    this.log.debug("doInBackground");
    try
    {
      this.log.debug("doInBackground1111={}", this.request.getPath());
      // A null task starts nothing; exceptions from creating or starting the download are logged,
      // not rethrown.
      this.task = ProviderRegistry.getNewDownload().createTask(this.request);
      if (this.task != null)
      {
        this.task.setType(DownloadType.thumbnail);
        this.task.setTaskId(this.request.getPath());
        this.task.addListener(this.callback);
        this.task.setResumable(false);
        this.task.setPriority(DownloadPriority.highest);
        this.task.start();
      }
    }
    catch (Exception e)
    {
      this.log.warn("", e);
    }
    return null;
  }

  public final void changePriority(DownloadPriority priority)
  {
    // No-op before the task exists or once it has succeeded; otherwise pause, setPriority and
    // start run in that order on the same task.
    if ((this.task != null) && (!this.task.isSucceeded()))
    {
      this.task.pause();
      this.log.info("changePriority priority:{} task.key:{}", priority, this.task.getKey());
      this.task.setPriority(priority);
      this.task.start();
    }
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return loadThumbnail();
  }

  @Override
  protected void onPostExecute(Object result)
  {
  }
}
