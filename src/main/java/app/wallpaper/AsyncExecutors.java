/*
 * Builds two shared, process-wide thread pools: a general pool with one more thread than the CPU
 * count, and a three-thread pool for downloads. Both have bounded queues. When every thread is
 * busy and the queue is full, a custom rejection handler empties or trims the queue, and the
 * rejected task is dropped.
 */
package app.wallpaper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutors {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = corePoolSize;
    private static final ThreadFactory threadFactory = new AsyncThreadFactory();
    private static final ThreadFactory downloadThreadFactory = new DownloadThreadFactory();
    private static final BlockingQueue threadQueue = new LinkedBlockingQueue(256);
    private static final BlockingQueue downloadQueue = new LinkedBlockingQueue(64);
    /**
     * Core and max sizes are equal, so the pool never grows past cpuCount + 1. For example, 4
     * cores give 5 threads.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, threadQueue, threadFactory, new ClearingRejectionHandler());
    public static final Executor downloadExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, downloadQueue, downloadThreadFactory, new DownloadRejectionHandler());
}
