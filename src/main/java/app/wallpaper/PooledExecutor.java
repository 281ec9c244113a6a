/*
 * Wraps a ThreadPoolExecutor set up from a ThreadPoolConfig, which supplies the queue capacity,
 * the core and max sizes and the thread name. Every thread is a daemon, so it does not keep the
 * JVM alive. execute passes tasks straight through, and the other methods expose pool state for
 * monitoring and shutdown.
 */
package app.wallpaper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PooledExecutor implements Executor {

    private static Logger logger = LoggerFactory.getLogger(ThreadPoolExecutor.class);

    private static ConcurrentHashMap taskMap = new ConcurrentHashMap();

    private ArrayBlockingQueue workQueue;
    private ThreadPoolExecutor tp;

    public PooledExecutor(final ThreadPoolConfig config) {

        // The queue is bounded. Once it holds getQueueSize tasks and the pool is at max size,
        // execute throws RejectedExecutionException, because no rejection handler is given.
        workQueue = new ArrayBlockingQueue(config.getQueueSize());
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public final Thread newThread(Runnable r) {
                // Every thread gets the same name from the config, so threads of one pool cannot
                // be told apart by name.
                Thread thread = new Thread(r, config.getName());
                thread.setDaemon(true);
                return thread;
            }
        };
        // The third argument, the keep-alive time for threads above the core size, is taken from
        // config.getPriority() and read as seconds.
        tp = new ThreadPoolExecutor(config.getCorePoolSize(), config.getMaxPoolSize(),
                config.getPriority(), TimeUnit.SECONDS, workQueue, threadFactory);
    }

    public final void shutdown() {
        if (tp != null) {
            tp.shutdown();
        }
    }

    /**
     * Produces, for example, "[Thread pool status] [active:2] [poll:4] [core:4] [task:10]
     * [complete:8] [queue:0]"; each count is a snapshot taken while the pool keeps running.
     */
    public final String getStatusText() {
        StringBuffer statusInfo = new StringBuffer();
        statusInfo.append("[Thread pool status] ");
        statusInfo.append("[active:").append(tp.getActiveCount()).append("] ");
        statusInfo.append("[poll:").append(tp.getPoolSize()).append("] ");
        statusInfo.append("[core:").append(tp.getCorePoolSize()).append("] ");
        statusInfo.append("[task:").append(tp.getTaskCount()).append("] ");
        statusInfo.append("[complete:").append(tp.getCompletedTaskCount()).append("] ");
        statusInfo.append("[queue:").append(workQueue.size()).append("]");

        return statusInfo.toString();
    }

    public final int getActiveCount() {
        return tp.getActiveCount();
    }

    public final boolean isShutdown() {
        return tp.isShutdown();
    }

    @Override
    public final void execute(Runnable task) {

        // After shutdown, new tasks are rejected.
        tp.execute(task);
    }

}
