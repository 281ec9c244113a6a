/*
 * A process-wide singleton that sends work to a background executor, the main thread, or a single
 * lazily started handler thread. The executor is chosen once in the constructor; if that fails it
 * stays null, and execute then drops tasks without running them.
 */
package com.fenrovel.common.phone.util;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PooledExecutor;
import app.wallpaper.ThreadPoolConfig;

public class ThreadHelper {

    private Handler mainHandler;
    private Handler subHandler;
    private Executor executor;
    private Logger log;

    private static ThreadHelper INSTANCE = new ThreadHelper();

    private ThreadHelper() {
        executor = null;
        log = LoggerFactory.getLogger(ThreadHelper.class);
        mainHandler = new Handler(Looper.getMainLooper());
        try {
            // Older platforms get a PooledExecutor; newer ones reuse AsyncTask's shared
            // THREAD_POOL_EXECUTOR, read by reflection from its static field.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ThreadPoolConfig config = new ThreadPoolConfig("ThreadHelper", 5, 50, 1000);
                executor = new PooledExecutor(config);
            } else {
                Field executorField = AsyncTask.class.getDeclaredField("THREAD_POOL_EXECUTOR");
                executor = (Executor) executorField.get(null);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls start only one HandlerThread; the thread is
     * never quit, so it lives as long as the process.
     */
    private synchronized void ensureSubHandler() {
        if (subHandler == null) {
            HandlerThread ht = new HandlerThread("subhandler");
            ht.start();
            subHandler = new Handler(ht.getLooper());
        }
    }

    public final void execute(Runnable task) {
        if (executor != null) {
            try {
                log.info("executor c:{} task c:{}", executor.getClass(), task.getClass());
                executor.execute(task);
            } catch (Exception e) {
                log.error("", e);
            }
        }
    }

    public final void postDelayedMain(Runnable aRunnable, int delayMillis) {
        mainHandler.postDelayed(aRunnable, (long) delayMillis);
    }

    public final boolean postDelayedSub(Runnable aRunnable, long aDelayMillis) {
        ensureSubHandler();
        return subHandler.postDelayed(aRunnable, aDelayMillis);
    }

    /**
     * Runs the task inline when already on the main looper, so it finishes before this returns;
     * otherwise the task is queued.
     */
    public final void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Removes the action from both queues, and starts the sub thread if it was not yet running.
     */
    public final void removeCallbacks(Runnable action) {
        ensureSubHandler();
        subHandler.removeCallbacks(action);
        mainHandler.removeCallbacks(action);
    }

}
