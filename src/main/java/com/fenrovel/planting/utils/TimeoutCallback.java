/*
 * Callback run by TimeoutScheduler once a scheduled delay has elapsed.
 */
package com.fenrovel.planting.utils;

public interface TimeoutCallback {
    public abstract void onTimeout();
}
