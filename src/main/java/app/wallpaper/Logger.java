/*
 * Declares the logging calls used across the app at debug, info, warn, error and verbose levels;
 * LoggerFactory returns either an AndroidLogger, built on BaseLogger, or a NoOpLogger that ignores
 * every call.
 */
package app.wallpaper;

public interface Logger {

    void debug(String message, Throwable t);

    void debug(String message);

    void debug(String message, Object... args);

    void error(String message, Throwable t);

    void error(String message);

    void error(String message, Object... args);

    void info(String message, Throwable t);

    void info(String message);

    void info(String message, Object... args);

    void warn(String message, Throwable t);

    void warn(String message);

    void warn(String message, Object... args);

    void warn(Throwable t);

    void verbose(String message);

    void verbose(String message, Object... args);








}
