package app.wallpaper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of AsyncExecutors' download pool, one number per new thread.
 */
final class DownloadThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    DownloadThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask_Download #" + this.count.getAndIncrement());
    }
}
