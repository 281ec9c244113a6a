/*
 * Handles rejection on the download pool by logging the queue size and dropping tasks from the
 * head of the queue until five remain. Each dropped AsyncTask entry is cancelled first, and the
 * rejected task itself is not re-submitted.
 */
package app.wallpaper;

import android.os.AsyncTask;

import java.util.Queue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class DownloadRejectionHandler implements RejectedExecutionHandler {

    DownloadRejectionHandler() {
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        Queue queue = executor.getQueue();
        int size = queue.size();
        LoggerFactory.getLogger("AsyncTaskHelper").warn("THREAD_POOL_EXECUTOR_DOWNLOAD_rejectedExecution = {}", Integer.valueOf(size));
        // Runs size minus 5 times: with 64 queued, the 59 oldest entries are removed and 5 stay;
        // at 5 or fewer, nothing is removed.
        for(int i = size - 5; i > 0; i--) {
            Object head = queue.peek();
            if(head == null) {
                break;
            }
            // Entries that are not AsyncTask instances are removed without being cancelled.
            if(head instanceof AsyncTask) {
                ((AsyncTask)head).cancel(false);
            }
            queue.remove(head);
        }

    }
}
