package app.wallpaper;

import android.app.PendingIntent;
import android.content.Context;

/**
 * What a pushed notification does when clicked: the PendingIntent it fires, or null when it can't
 * be built.
 */
public interface ExecutionScheme {
    PendingIntent createPendingIntent(Context context);
}
