/*
 * Builds a notification PendingIntent that, when tapped, launches another installed app by package
 * name. createPendingIntent wraps an OpenAppTask in a task-service intent. The task logs the
 * click, marks the notification clicked, then starts the package's launcher intent if there is
 * one. The task is saved and restored through a Bundle with "pkName" and "id", the keys
 * OpenAppTaskFactory reads.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ServerNotificationHandler;
import app.wallpaper.ExecutionScheme;

public class OpenAppScheme implements ExecutionScheme {

    /**
     * logger.
     */
    static Logger log = LoggerFactory.getLogger(OpenAppScheme.class);

    /**
     * 包名.
     */
    private String pkName;

    /**
     * 通知id.
     */
    private String id;

    public OpenAppScheme(String pkName, String id) {
        super();
        this.pkName = pkName;
        this.id = id;
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        // Both the id and the package name are required; if either is null, no PendingIntent is
        // built.
        if (this.id == null || this.pkName == null) {
            return null;
        }
        Intent intent = ProviderRegistry.getTaskService().createTaskIntent(context,
                new OpenAppTask(pkName, id));
        // The request code is fixed at 0 here rather than derived from the id as in
        // JumpGooglePlayScheme and JumpSelrorixScheme.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    static class OpenAppTask extends AbstractSelrorixTask {

        /**
         * 包名.
         */
        private String pkName;

        /**
         * 通知id.
         */
        private String id;

        public OpenAppTask(String pkName, String id) {
            super();
            this.pkName = pkName;
            this.id = id;
        }

        @Override
        public Bundle getTaskData() {
            Bundle b = new Bundle();
            b.putString("pkName", this.pkName);
            b.putString("id", this.id);
            return b;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return SelrorixTaskType.OpenAppTask;
        }

        @Override
        public void run(Context context) {
            OpenAppScheme.log.info("[OpenAppScheme] running. pkName : " + pkName);

            IUaMap map = UaTracker.creatUaMap();
            map.append("id", this.id);
            UaTracker.log(UaEvent.click_notification, map);

            ServerNotificationHandler.getInstance().markClicked(
                    ProviderRegistry.getContext(), this.id);

            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. In that case nothing opens, though the click is already recorded.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(pkName);
            OpenAppScheme.log.info("[OpenAppScheme] intent" + intent);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startAppActivityUnchecked(intent);
            }
        }
    }
}
