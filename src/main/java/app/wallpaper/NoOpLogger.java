/*
 * Implements every Logger method with an empty body, so calls through it produce no output and
 * have no side effects, including the overloads that take a Throwable. LoggerFactory returns one
 * shared instance for a null class or name, which lets callers log without checking for null
 * first.
 */
package app.wallpaper;

public final class NoOpLogger implements Logger{
    @Override
    public void verbose(String message) {

    }



    @Override
    public void error(String message, Throwable t) {

    }

    @Override
    public void error(String message, Object... args) {

    }

    @Override
    public void debug(String message, Throwable t) {

    }

    @Override
    public void verbose(String message, Object... args) {

    }

    @Override
    public void debug(String message) {

    }

    @Override
    public void warn(String message, Object... args) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void info(String message, Object... args) {

    }

    @Override
    public void warn(Throwable t) {

    }

    @Override
    public void debug(String message, Object... args) {

    }

    @Override
    public void info(String message) {

    }

    @Override
    public void warn(String message) {

    }

    @Override
    public void info(String message, Throwable t) {

    }

    @Override
    public void warn(String message, Throwable t) {

    }
}
