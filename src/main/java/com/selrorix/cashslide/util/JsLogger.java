/*
 * Singleton JavaScript module registered as "jsLog" that writes page messages to the app log at
 * info level.
 */
package com.selrorix.cashslide.util;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class JsLogger implements JsModule {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to get it.
     */
    private static JsLogger instance = new JsLogger();
    private static Logger log = LoggerFactory.getLogger(JsLogger.class);

    private JsLogger() {
    }

    public static JsLogger getInstance() {
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "jsLog";
    }

    public void jsLog(String msg) {
        log.info(msg);
    }

}
