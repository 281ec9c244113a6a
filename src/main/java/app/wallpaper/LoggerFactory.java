/*
 * Hands out one cached logger per name, or the shared NoOpLogger for a null class or name.
 */
package app.wallpaper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LoggerFactory {
    private static Map loggers = new ConcurrentHashMap();
    private static boolean enabled = true;
    private static Logger noOpLogger = new NoOpLogger();

    public static Logger getLogger(Class clazz) {

        if (clazz == null)
            return noOpLogger;

        // Keys by simple name, so classes with the same simple name in different packages share
        // one logger and its tag.
        Logger logger = getLogger(clazz.getSimpleName());
        return logger;
    }

    public static Logger getLogger(String name){

        if (name == null)
            return noOpLogger;

        Logger logger = (Logger) loggers.get(name);
        if (logger == null) {
            // enabled is private and never reassigned from true, so every non-null name gets an
            // AndroidLogger here.
            if (name.length() > 3 || enabled) {
                logger = new AndroidLogger(name);
                loggers.put(name, logger);
            } else {
                logger = noOpLogger;
            }
        }
        return logger;
    }
}
