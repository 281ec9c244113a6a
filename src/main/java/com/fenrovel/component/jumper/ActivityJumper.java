package com.fenrovel.component.jumper;

import android.content.ComponentName;
import android.content.Intent;

import com.fenrovel.planting.utils.IntentHelper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Opens a named activity of another app.
 */
public class ActivityJumper {
    private static Logger log = LoggerFactory.getLogger(ActivityJumper.class);

    /**
     * Never throws: a failed start is only logged.
     */
    public static void launchActivity(String packageName, String className) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startAppActivityUnchecked(intent);
        } catch (Exception e) {
            log.error("", e);
        }
    }
}
