/*
 * Sends log lines to Android's Log, each prefixed with the tag and the line number of the code
 * that called the Logger method, but only while PluginManager has a switch whose log function is
 * enabled. printError also forwards each throwable to the switch's ua event dev_thread_throwable
 * with its stack trace text, up to 100 times per logger instance, whether or not log output is
 * enabled.
 */
package app.wallpaper;

import android.util.Log;

import com.selrorix.plugin.module.PluginManager;
import com.selrorix.plugin.module.PluginSwitch;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class AndroidLogger extends BaseLogger {

    /**
     * Counts throwables reported by printError on this instance; reporting stops at 100.
     * LoggerFactory caches one instance per name, so the limit applies per name.
     */
    private int errorCount=0;

    public AndroidLogger(String tag){
        super(tag);
    }

    /**
     * Walks the stack from the innermost frame, notes when it passes BaseLogger frames, and
     * returns the line of the first frame after them, which is the code that called debug, info
     * and the rest. Returns 0 when no BaseLogger frame is on the stack, as when a print method is
     * called directly.
     */
    private static int callerLineNumber() {
        StackTraceElement[] t = Thread.currentThread().getStackTrace();
        boolean need = false;
        for (StackTraceElement stack : t) {
            if (stack.getClassName().equals(BaseLogger.class.getName())) {
                need=true;
                continue;
            }
            else if(need) {
               if(!stack.getClassName().equals(BaseLogger.class.getName())){
                return stack.getLineNumber();
               }
            }
        }
        return 0;
    }

    private static String buildMessage(String tag, String msg) {
        return "[" + tag + "](" + callerLineNumber() + ")" + msg;
    }

    @Override
    protected final void  printVerbose(String tag, String msg) {
        PluginSwitch pluginSwitch = PluginManager.getSwitch();
        if(pluginSwitch!=null) {
            boolean enable = pluginSwitch.functionEnable("log");
            if (enable) {
                Log.v(tag, buildMessage(tag, msg));
            }

        }
    }

    @Override
    protected final void printDebug(String tag, String msg, Throwable t) {
        PluginSwitch pluginSwitch=PluginManager.getSwitch();
        if(pluginSwitch!=null){
            if(pluginSwitch.functionEnable("log")) {
                msg = buildMessage(tag,msg);
                if (t == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, t);
                }
            }
        }
    }

    @Override
    protected final void printInfo(String tag, String msg, Throwable t) {
        PluginSwitch pluginSwitch=PluginManager.getSwitch();
        if(pluginSwitch!=null) {
            if (pluginSwitch.functionEnable("log")) {
                msg = buildMessage(tag, msg);
                if (t == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, t);
                }
            }
        }
    }

    @Override
    protected final void printWarn(String tag, String msg, Throwable t) {
        PluginSwitch pluginSwitch=PluginManager.getSwitch();
        if(pluginSwitch!=null) {
            if (pluginSwitch.functionEnable("log")) {
                msg = buildMessage(tag, msg);
                if (t == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, t);
                }
            }
        }
    }

    @Override
    protected final void printError(String tag, String msg, Throwable t) {
        PluginSwitch pluginSwitch=PluginManager.getSwitch();
        if(pluginSwitch!=null) {
            if (pluginSwitch.functionEnable("log")) {
                String line = buildMessage(tag, msg);
                if (t == null) {
                    Log.e(tag, line);
                } else {
                    Log.e(tag, line, t);
                }
            }
        }
        // The report needs a non-null switch but not the log function, and it sends the raw msg
        // rather than the prefixed line.
        if (null!=t && null!=pluginSwitch && errorCount<100) {
            errorCount++;
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            String error=sw.toString();
            String[][] kvs =
                    new String[][]{ { "tag", tag }, {"message",msg},{"name", t.getClass().getName()},{"count",""+errorCount },
                    { "error",error }};
            pluginSwitch.ua("dev_thread_throwable", kvs);

        }
    }
}
