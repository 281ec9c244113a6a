/*
 * Timer that carries the callback for TimeoutScheduler. The key is passed to the SafeTimer
 * constructor, and the timer task armed in schedule reads the callback back through getCallback.
 */
package com.fenrovel.planting.utils;

final class TimeoutTask extends SafeTimer {
    final TimeoutScheduler owner;
    private TimeoutCallback callback;

    TimeoutTask(TimeoutScheduler owner, String key, TimeoutCallback callback) {
        this(owner, key, callback, ((byte)0));
    }

    private TimeoutTask(TimeoutScheduler owner, String key, TimeoutCallback callback, byte marker) {
        super(key);
        this.owner = owner;
        this.callback = callback;
    }

    public final TimeoutCallback getCallback() {
        return this.callback;
    }
}
