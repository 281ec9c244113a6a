/*
 * Builds a PendingIntent whose task opens this app's set-wallpaper screen through a custom action
 * limited to the app's own package. The task carries no data. It raises the suicide manager's
 * keep-alive flag before the start and lowers it again only if the start throws.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.planting.utils.IntentHelper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ExecutionScheme;

public class SetWallpaperByPhoneScheme implements ExecutionScheme {

    /**
     * logger.
     */
    static Logger log = LoggerFactory
            .getLogger(SetWallpaperByPhoneScheme.class);

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        Intent intent = ProviderRegistry.getTaskService().createTaskIntent(context,
                new ShowSetWallpaper());
        // No id is involved, so the request code is always 0.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    static class ShowSetWallpaper extends AbstractSelrorixTask {

        public ShowSetWallpaper() {
            super();
        }

        @Override
        public Bundle getTaskData() {
            // Returns null because the task holds no fields; ShowSetWallpaperTaskFactory never
            // reads a bundle for it.
            return null;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return SelrorixTaskType.ShowSetWallpaper;
        }

        @Override
        public void run(Context context) {

            Intent intent = new Intent("com.selrorix.intent.action.SHOW_SET_WALLPAPER");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Set before the start so it is already true while the screen opens. On success this
            // method leaves it true.
            ProviderRegistry.getSuicideManager().setKeepAlive(true);

            try {
                IntentHelper.startAppActivity(intent);
            } catch (Exception e) {
                // Rolls the flag back when the start throws, so a failed launch does not leave
                // keep-alive set.
                ProviderRegistry.getSuicideManager().setKeepAlive(false);
                SetWallpaperByPhoneScheme.log.error("", e);
            }

        }

    }
}
