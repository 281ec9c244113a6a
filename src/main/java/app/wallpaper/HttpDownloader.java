package app.wallpaper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;

/**
 * Starts file downloads through xUtils; init must come before download.
 */
public class HttpDownloader {

    private static HttpUtils httpUtils;

    public final void init() {
        synchronized (HttpDownloader.class) {
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
        }
    }

    /**
     * Downloads url into target; autoResume continues an existing target, autoRename renames it
     * to the server's file name.
     */
    public final HttpHandler download(String url, String target, RequestParams params, boolean autoResume,
            boolean autoRename, HttpCallback callback) {
        return httpUtils.download(url, target, params, autoResume, autoRename, callback);
    }
}
