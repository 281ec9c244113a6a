package com.fenrovel.planting.utils;

/**
 * 
 * 缓存中的 View 被移出时回调。
 *
 */
public interface ViewPolledListener {

    /**
     * Called while the entry is still present; the cache entry is removed after every matching
     * listener returns.
     */
    void onViewPolled();
}
