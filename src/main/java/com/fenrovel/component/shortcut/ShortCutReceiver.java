/*
 * Handles the broadcast that another package sends before it installs its own shortcut, and
 * answers it by removing this package's launcher shortcut through ShortcutHandler. The sender is
 * identified by the "packagename" extra, so the request this app broadcasts from installShortcut
 * does not remove its own shortcut.
 */
package com.fenrovel.component.shortcut;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ShortCutReceiver extends SelrorixBroadcastReceiver {

    private static Logger log = LoggerFactory.getLogger(ShortCutReceiver.class);

    @Override
    public final void onReceiveIntent(Context context, Intent inIntent) {
        String action = inIntent.getAction();
        log.info("receive a broadcast,action:{}", action);
        if ("com.selrorix.wallpaper.shortcut.UNINSTALL_SHORTCUT".equals(action)) {
            String otherPackageName = inIntent.getStringExtra("packagename");
            log.debug("shortcut:packagename :{};thispackagename:{}", otherPackageName, context.getPackageName());

            // only signals sent by other packages are handled
            if (otherPackageName != null && !otherPackageName.equals(context.getPackageName())) {
                // Any exception from removal is logged and swallowed, so it does not escape
                // onReceiveIntent.
                try {
                    ShortcutHandler instance = ShortcutHandler.getInstance();
                    instance.removeShortcut(context);
                } catch (Exception e) {
                    log.warn("", e);
                }
            }
        }
    }
}
