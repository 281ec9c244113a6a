/*
 * Handles rejection on the general pool by logging a warning and emptying its whole waiting queue,
 * so the rejected task and every queued task are discarded.
 */
package app.wallpaper;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class ClearingRejectionHandler implements RejectedExecutionHandler {

    ClearingRejectionHandler() {
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        LoggerFactory.getLogger("AsyncTaskHelper").warn("THREAD_POOL_EXECUTOR_rejectedExecution");
        executor.getQueue().clear();
    }
}
