/*
 * Implements every Logger method by passing this logger's tag to one of five print hooks that a
 * subclass supplies, filling {} placeholders first for the Object... forms. The forms without a
 * throwable pass null, and warn(Throwable) goes to printError with an empty message.
 */
package app.wallpaper;

public abstract class BaseLogger implements Logger  {

    private final String tag;

    public BaseLogger(String tag){
        this.tag = tag;
    }

    /**
     * Replaces each {} in turn with the next argument's text and copies the rest unchanged, e.g. a
     * {} b {} with [1] gives a 1 b {}, and x {} with [1, 2] gives x 1. If anything throws, such as
     * for a null message or null args array, the message is returned as given.
     */
    private static String formatMessage(String message, Object[] args) {
        int pos = 0;
        try {
            StringBuffer af = new StringBuffer(message.length() + 50);
            for (int i = 0; i < args.length; i++) {
                int index = message.indexOf("{}", pos);
                if (index == -1) {
                    break;
                }
                af.append(message.substring(pos, index));
                af.append(args[i]);
                // Moves past the two placeholder characters so the next search starts after them.
                pos = index + 2;
            }
            af.append(message.substring(pos, message.length()));
            return af.toString();
        } catch (Exception e) {
        }
        return message;
    }

    protected abstract void printDebug(String tag, String message, Throwable t);
    protected abstract void printInfo(String tag, String message, Throwable t);
    protected abstract void printWarn(String tag, String message, Throwable t);
    protected abstract void printError(String tag, String message, Throwable t);
    protected abstract void printVerbose(String tag, String message);


    @Override
    public final void debug(String message, Throwable t) {
        printDebug(tag, message, t);
    }

    @Override
    public final void debug(String message) {
        printDebug(tag, message, null);
    }

    /**
     * Java picks debug(String, Throwable) over this varargs form when the single extra argument is
     * a Throwable, so only other arguments are formatted here.
     */
    @Override
    public final void debug(String message, Object... args) {
        printDebug(tag, formatMessage(message, args), null);
    }

    @Override
    public final void error(String message, Throwable t) {
        printError(tag, message, t);
    }

    @Override
    public final void error(String message) {
        printError(tag, message, null);
    }

    @Override
    public final void error(String message, Object... args) {
        printError(tag, formatMessage(message, args), null);
    }

    @Override
    public final void info(String message, Throwable t) {
        printInfo(tag, message, t);
    }

    @Override
    public final void info(String message) {
        printInfo(tag, message, null);
    }

    @Override
    public final void info(String message, Object... args) {
        printInfo(tag, formatMessage(message, args), null);
    }

    @Override
    public final void warn(String message, Throwable t) {
        printWarn(tag, message, t);
    }

    @Override
    public final void warn(String message) {
        printWarn(tag, message, null);
    }

    @Override
    public final void warn(String message, Object... args) {
        printWarn(tag, formatMessage(message, args), null);
    }

    @Override
    public final void warn(Throwable t) {
        printError(tag, "", t);
    }



    @Override
    public final void verbose(String message) {
        printVerbose(tag, message);
    }

    @Override
    public final void verbose(String message, Object... args) {
        printVerbose(tag, formatMessage(message, args));
    }
}
