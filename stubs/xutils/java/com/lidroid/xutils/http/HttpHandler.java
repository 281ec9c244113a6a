package com.lidroid.xutils.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.task.Priority;

import org.apache.http.client.utils.URLEncodedUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.NameValuePair;

/**
 * Stand-in for xUtils' request handle (xUtils is not served): one file download, run by HttpUtils'
 * pool. GET with the params' headers and query; with autoResume an existing file is continued
 * with a Range request. States before LOADING count as running.
 */
public class HttpHandler implements Runnable, Comparable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final String url;
    private final String target;
    private final RequestParams params;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack callback;
    private final long sequence = SEQUENCE.getAndIncrement();
    private volatile Priority priority;
    private volatile State state = State.WAITING;
    private volatile boolean stopped;
    private final HttpUtils owner;

    protected HttpHandler(HttpUtils owner, String url, String target, RequestParams params, boolean autoResume,
            boolean autoRename, RequestCallBack callback) {
        this.owner = owner;
        this.url = url;
        this.target = target;
        this.params = params;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callback = callback;
        this.priority = params == null ? Priority.DEFAULT : params.getPriority();
    }

    public State getState() {
        return state;
    }

    public State a() {
        return state;
    }

    /**
     * Stops the download: a waiting one never starts, a running one ends with onCancelled.
     */
    public void b() {
        stopped = true;
        if (owner.remove(this)) {
            state = State.CANCELLED;
            callback.onCancelled();
        }
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
        owner.reorder(this);
    }

    @Override
    public int compareTo(Object other) {
        HttpHandler o = (HttpHandler) other;
        int c = priority.ordinal() - o.priority.ordinal();
        if (c == 0) {
            c = sequence < o.sequence ? -1 : (sequence == o.sequence ? 0 : 1);
        }
        return c;
    }

    @Override
    public void run() {
        if (stopped) {
            // stopped after a worker took it from the queue but before it ran
            state = State.CANCELLED;
            callback.onCancelled();
            return;
        }
        state = State.STARTED;
        callback.onStart();
        File file = new File(target);
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            long start = autoResume && file.isFile() ? file.length() : 0;
            String fullUrl = url;
            if (params != null && !params.getQueryStringParams().isEmpty()) {
                fullUrl += (url.indexOf('?') < 0 ? "?" : "&")
                        + URLEncodedUtils.format(params.getQueryStringParams(), "UTF-8");
            }
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            if (params != null) {
                for (Iterator it = params.getHeaders().iterator(); it.hasNext();) {
                    NameValuePair header = (NameValuePair) it.next();
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                state = State.FAILURE;
                callback.onFailure(new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
                return;
            }
            boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long length = conn.getContentLength();
            long total = length < 0 ? -1 : (append ? start + length : length);
            long current = append ? start : 0;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            state = State.LOADING;
            callback.onLoading(total, current);
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (stopped) {
                    state = State.CANCELLED;
                    callback.onCancelled();
                    return;
                }
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 500) {
                    lastReport = now;
                    callback.onLoading(total, current);
                }
            }
            out.close();
            out = null;
            callback.onLoading(total, current);
            File result = file;
            String disposition = conn.getHeaderField("Content-Disposition");
            int nameAt = disposition == null ? -1 : disposition.indexOf("filename=");
            if (autoRename && nameAt >= 0) {
                String name = disposition.substring(nameAt + 9).replace("\"", "").trim();
                File renamed = new File(file.getParentFile(), name);
                if (name.length() > 0 && file.renameTo(renamed)) {
                    result = renamed;
                }
            }
            state = State.SUCCESS;
            callback.onSuccess(new ResponseInfo(result));
        } catch (IOException e) {
            if (stopped) {
                state = State.CANCELLED;
                callback.onCancelled();
            } else {
                state = State.FAILURE;
                callback.onFailure(new HttpException(e), e.getMessage());
            }
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
