package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Stand-in for xUtils' HTTP entry point (xUtils is not served): downloads run three at a time,
 * waiting ones ordered by priority.
 */
public class HttpUtils {

    private final java.util.concurrent.ThreadPoolExecutor executor = new java.util.concurrent.ThreadPoolExecutor(3, 3,
            60L, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.PriorityBlockingQueue());

    public HttpHandler download(String url, String target, RequestParams params, boolean autoResume,
            boolean autoRename, RequestCallBack callback) {
        HttpHandler handler = new Handler(this, url, target, params, autoResume, autoRename, callback);
        executor.execute(handler);
        return handler;
    }

    /**
     * Takes a waiting download out of the queue; false when it already runs or ended.
     */
    public boolean remove(HttpHandler handler) {
        return executor.remove(handler);
    }

    /**
     * Queues a waiting download again, so a new priority takes its place.
     */
    public void reorder(HttpHandler handler) {
        if (executor.remove(handler)) {
            executor.execute(handler);
        }
    }

    private static final class Handler extends HttpHandler {
        Handler(HttpUtils owner, String url, String target, RequestParams params, boolean autoResume,
                boolean autoRename, RequestCallBack callback) {
            super(owner, url, target, params, autoResume, autoRename, callback);
        }
    }
}
