/*
 * Registers a SystemDialogReceiver for ACTION_CLOSE_SYSTEM_DIALOGS and routes home-key presses to
 * a listener. Call setListener first, because it creates the receiver; register does nothing
 * before that, and unregister pairs with register.
 */
package com.selrorix.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SystemDialogWatcher {
    private Context context;
    private IntentFilter filter;
    private SystemDialogReceiver receiver;
    HomeKeyListener listener;
    private Logger log = null;

    public SystemDialogWatcher(Context activity) {
        // Holds the application context rather than the passed one, so registration is tied to the
        // application.
        this.context = activity.getApplicationContext();
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.log = LoggerFactory.getLogger(SystemDialogWatcher.class);
    }

    public final void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public final void setListener(HomeKeyListener listener) {
        this.listener = listener;
        receiver = new SystemDialogReceiver(this);
    }

    public final void unregister() {
        // Errors, such as unregistering a receiver that was never registered, are logged rather
        // than thrown.
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Throwable e) {
            log.error("", e);
        }
    }
}
