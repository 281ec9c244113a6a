package app.wallpaper;

import android.content.Context;

/**
 * Drives the floating curl page of the isolate curl: shown when started (screen on), gone when
 * stopped.
 */
public class CurlController {
    private static Logger log = LoggerFactory.getLogger(CurlController.class);
    private final CurlCallback callback;
    private boolean started;

    public CurlController(Context context, CurlCallback callback) {
        this.callback = callback;
    }

    public void start() {
        log.debug("start");
        started = true;
        callback.onShow();
    }

    public void stop() {
        log.debug("stop started:{}", started);
        if (started) {
            started = false;
            callback.onHide();
        }
    }
}
