package app.wallpaper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of AsyncExecutors' general pool, one number per new thread.
 */
final class AsyncThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    AsyncThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + this.count.getAndIncrement());
    }
}
