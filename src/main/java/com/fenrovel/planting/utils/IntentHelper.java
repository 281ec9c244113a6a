/*
 * Wraps toast creation and the starting of activities, services and broadcasts. Each start has a
 * checked form that pins the intent to this app's package and an unchecked form that leaves the
 * target open. The App-named forms use the context from ProviderRegistry. All starts go through
 * three private helpers, which change the caller's intent before sending it.
 */
package com.fenrovel.planting.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.ProviderRegistry;

public class IntentHelper {

    /**
     * Builds the toast on the application context but does not show it, so callers must call
     * show(); the other overload works the same way.
     */
    public static Toast makeToast(Context context, int content) {
        Toast toast = Toast.makeText(context.getApplicationContext(), context.getResources().getString(content), Toast.LENGTH_SHORT);

        return toast;
    }

    public static Toast makeToast(Context context, CharSequence content, int duration) {
        context = context.getApplicationContext();
        Toast toast = Toast.makeText(context, content, duration);

        return toast;
    }

    /**
     * 限定在本应用包内启动界面
     */
    public static void startActivity(Context context, Intent intent) {
        startActivityInternal(context, intent, true);
    }

    private static void startActivityInternal(Context context, Intent intent, boolean mustMyPkg) {
        if (mustMyPkg) {

            // setPackage changes the caller's own intent object, so the restriction stays if the
            // intent is used again.
            intent.setPackage(context.getPackageName());
        }

        context.startActivity(intent);
    }

    public static void startAppActivity(Intent intent) {
        startActivityInternal(ProviderRegistry.getContext(), intent, true);
    }

    private static ComponentName startServiceInternal(Context context, Intent intent, boolean mustMyPkg) {
        if (mustMyPkg) {
            intent.setPackage(context.getPackageName());
        }
        // Returns the started service's component, or null when no matching service exists.
        return context.startService(intent);
    }

    public static void startActivityUnchecked(Context context, Intent intent) {
        startActivityInternal(context, intent, false);
    }

    public static void startAppActivityUnchecked(Intent intent) {
        startActivityInternal(ProviderRegistry.getContext(), intent, false);
    }

    public static ComponentName startAppService(Intent intent) {
        return startServiceInternal(ProviderRegistry.getContext(), intent, true);
    }

    private static void sendBroadcastInternal(Context context, Intent intent, boolean mustMyPkg) {

        // A package the caller set (a partner app's reply) is kept.
        if (mustMyPkg && intent.getPackage() == null) {
            intent.setPackage(context.getPackageName());
        }

        // Broadcast errors are only logged, whereas exceptions from activity and service starts
        // reach the caller.
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            LoggerFactory.getLogger(IntentHelper.class).warn("sendBroadcast error={} ", e);
        }
    }

    public static ComponentName startServiceUnchecked(Intent intent) {
        return startServiceInternal(ProviderRegistry.getContext(), intent, false);
    }

    public static void sendAppBroadcast(Intent intent) {
        sendBroadcastInternal(ProviderRegistry.getContext(), intent, true);
    }

    public static void sendBroadcastUnchecked(Intent intent) {
        sendBroadcastInternal(ProviderRegistry.getContext(), intent, false);
    }

}
