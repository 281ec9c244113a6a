/*
 * Runs a TimeoutCallback once after a delay, keyed by a string. schedule wraps the callback in a
 * TimeoutTask, which is a SafeTimer named by the key, and puts it in a concurrent map under that
 * key. It then arms the task with a timer task that cancels it and calls onTimeout. Scheduling the
 * same key again replaces the map entry.
 */
package com.fenrovel.planting.utils;

import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class TimeoutScheduler {
    private static TimeoutScheduler instance;
    private Map tasks;

    private TimeoutScheduler() {
        super();
        this.tasks = null;
        this.tasks = new ConcurrentHashMap();
    }

    public static TimeoutScheduler getInstance() {
        if(TimeoutScheduler.instance == null) {
            TimeoutScheduler.instance = new TimeoutScheduler();
        }

        return TimeoutScheduler.instance;
    }

    public final void schedule(final String key, long delay, TimeoutCallback callback) {
        final TimeoutTask task = new TimeoutTask(this, key, callback);
        this.tasks.put(key, task);
        task.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Cancel comes before the callback, so the timer is already stopped even if
                // onTimeout throws.
                task.cancel();
                task.getCallback().onTimeout();
            }
        }, delay);
    }
}
