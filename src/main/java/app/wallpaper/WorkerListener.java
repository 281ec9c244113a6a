/*
 * Callback interface whose one method receives a DownloadWorker when that worker changes.
 */
package app.wallpaper;

import com.fenrovel.connection.http.download.worker.DownloadWorker;

public interface WorkerListener {
   void onWorkerChanged(DownloadWorker worker);
}
