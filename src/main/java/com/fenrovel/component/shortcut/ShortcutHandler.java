/*
 * Adds and removes this package's home-screen shortcut by sending launcher broadcasts.
 * installShortcut first broadcasts a removal request carrying this package's name, which
 * ShortCutReceiver in other packages answers by calling removeShortcut. It then schedules the
 * install broadcast ten seconds later on a ThreadHelper thread, and sends it only if the shortcut
 * function is enabled at that moment. Install and removal both name the shortcut with the same
 * string resource and the same launch intent from getIntent2, so the removal refers to the entry
 * the install created.
 */
package com.fenrovel.component.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.ResourceDbLoader;
import com.fenrovel.util.function.Function;
import com.selrorix.R;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ShortcutHandler
        extends ShortcutHandlerBase
{
    static Logger log = LoggerFactory.getLogger(ShortcutHandler.class);
    private static ShortcutHandler instance = null;

    private ShortcutHandler() {
        super();
    }

    /**
     * Creates the single instance on first use; synchronized so concurrent first calls cannot
     * create two.
     */
    public synchronized static ShortcutHandler getInstance() {
        if (instance == null) {
            instance = new ShortcutHandler();
        }
        return instance;
    }

    /**
     * delete shortcut
     */
    static void removeShortcut(Context context) {
        // Sends nothing when the context is null or getIntent2 gives no intent; otherwise the
        // removal broadcast carries the same name and launch intent that installShortcut uses.
        if (context != null) {
            Intent deleteIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            deleteIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.shortcut_name));

            Intent intent = getIntent2(context);
            if (intent != null) {
                deleteIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                log.debug("delete shortcut intent:{}", intent);
                IntentHelper.sendBroadcastUnchecked(deleteIntent);
            }

        }
    }

    /**
     * Returns null when there is no context; callers treat null as "skip the shortcut".
     */
    private static Intent getIntent2(Context context) {
        // The intent explicitly targets this package's own launcher activity and is marked with
        // entrance_is_shortcut=true; because removal reuses it, any change to its component or
        // extras changes what both install and removal refer to.
        if (context == null) {
            log.warn("[ShortcutHandler] [getIntent(Context)] [parameter: context is null]");
            return null;
        }
        String activityName = ContextUtil.getOwnLauncherClass();
        log.debug("shortcut:{},{}", context.getPackageName(), activityName);
        ComponentName componentName = new ComponentName(context.getPackageName(), activityName);
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(componentName);
        intent.putExtra("entrance_is_shortcut", true);
        return intent;
    }

    /**
     * install shortcut
     */
    public final void installShortcut() {
        // Returns without any broadcast until ResourceDbLoader reports ready, so nothing is
        // removed or installed on an early call.
        Context context = ProviderRegistry.getContext();

        if (ResourceDbLoader.isReady() == false) {
            return;
        }
        // other packages remove their own shortcut when they receive this broadcast
        Intent uninstallIntent = new Intent("com.selrorix.wallpaper.shortcut.UNINSTALL_SHORTCUT");
        // The package name lets ShortCutReceiver in this same package skip the request.
        uninstallIntent.putExtra("packagename", context.getPackageName());
        IntentHelper.sendBroadcastUnchecked(uninstallIntent);
        log.info("com.selrorix.wallpaper.shortcut.UNINSTALL_SHORTCUT send");

        // Name, icon and launch intent are resolved now and captured by the delayed task below.
        String shortcutName = context.getString(R.string.shortcut_name);
        Intent.ShortcutIconResource resIcon = Intent.ShortcutIconResource.fromContext(context, R.drawable.icon);
        final Intent shortcutIntent = getIntent2(context);
        if (shortcutIntent == null) {
            log.error("shortcut intnet is null,return");
            return;
        }
        // The install runs 10000 ms (ten seconds) after the removal broadcast; the enable flag is
        // read inside the task, so disabling the function within that window prevents the install.
        ThreadHelper.getInstance().postDelayedSub(new Runnable() {
            @Override
            public void run() {
                if (Function.shortcut.isEnable()) {
                    Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
                    // duplicate=false asks the launcher not to add another copy of an existing
                    // shortcut with this name.
                    intent.putExtra("duplicate", false);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, resIcon);

                    if (context != null) {
                        IntentHelper.sendBroadcastUnchecked(intent);
                    }
                }
                log.info("com.android.launcher.action.INSTALL_SHORTCUT send");
            }

        }, 10000L);
    }
}
