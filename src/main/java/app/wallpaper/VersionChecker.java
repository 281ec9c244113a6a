/*
 * Singleton entry point for the wallpaper update check. checkVersions creates a CheckVersionTask
 * and makes sure it does not run on the main thread.
 */
package app.wallpaper;

import android.os.Looper;

import com.fenrovel.common.phone.util.ThreadHelper;

public class VersionChecker {

    private static VersionChecker instance;
    /**
     * Static so that CheckVersionTask and VersionResultCallback can log through it.
     */
    static Logger LOG = LoggerFactory.getLogger(VersionChecker.class);

    private VersionChecker() {

    }

    public static VersionChecker getInstance() {
        if (null == instance) {
            instance = new VersionChecker();
        }
        return instance;
    }

    public final void checkVersions() {
        Runnable task = new CheckVersionTask(this);
        // On the main thread the task goes to ThreadHelper's executor. On any other thread it runs
        // directly on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.getInstance().execute(task);
        } else {
            task.run();
        }
    }
}
