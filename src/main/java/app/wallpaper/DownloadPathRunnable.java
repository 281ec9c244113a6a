package app.wallpaper;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.planting.utils.DownloadUtil;

import java.io.IOException;

final class DownloadPathRunnable
  implements Runnable
{
  final TaskServiceProvider provider;
  private final String path;
  private final CustomerDownloadTaskData downloadData;
  
  DownloadPathRunnable(TaskServiceProvider provider, String path, CustomerDownloadTaskData downloadData) {
    this.provider = provider;
    this.path = path;
    this.downloadData = downloadData;
  }

  @Override
  public final void run() {
    long length;
    try {
      length = DownloadUtil.queryContentLength(path);
      downloadData.setTotalLength(String.valueOf(length));
      return;
    } catch (IOException e) {
      TaskServiceProvider.logger.warn(e);
    }
  }
}
