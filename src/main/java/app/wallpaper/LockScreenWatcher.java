package app.wallpaper;

/*
 * Stand-in for the Coolpad (Yulong) home key service. On those phones the lock screen asks the
 * system service to hand it the home key ("yulong.homekey.test.enable") and to watch it for the
 * lock screen activity; that service belongs to the device and is not part of this project. This
 * stand-in writes the switch to the system settings, where the service reads it, and keeps the
 * watched activity and its handler; it watches nothing itself.
 */

import android.app.Activity;
import android.os.Handler;
import android.provider.Settings;

import com.fenrovel.component.provider.ProviderRegistry;

public class LockScreenWatcher {
    private static Logger log = LoggerFactory.getLogger(LockScreenWatcher.class);
    private static Activity watchedActivity;
    private static Handler watchHandler;

    public static void startWatch(Activity activity, Handler handler) {
        watchedActivity = activity;
        watchHandler = handler;
    }

    public static void stopWatch(Activity activity) {
        if (watchedActivity == activity) {
            watchedActivity = null;
            watchHandler = null;
        }
    }

    public static void pauseWatch(Activity activity) {
        stopWatch(activity);
    }

    public static void sendServiceMessage(String key, String value) {
        try {
            Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), key, value);
        } catch (Exception e) {
            log.warn("sendServiceMessage {}={} failed", key, value, e);
        }
    }
}
