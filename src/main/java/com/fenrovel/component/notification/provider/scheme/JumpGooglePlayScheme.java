/*
 * Builds the notification PendingIntent that sends the user to a package's store page. If
 * com.android.vending is not installed or the state control reports no login, it hands the whole
 * request to DownloadApkScheme with the fallback url. Otherwise it wraps a JumpGooglePlayTask in a
 * task-service intent. When that task runs, it logs a click, marks the notification clicked and,
 * if the store is still available and logged in, starts the store's details screen. getTaskData
 * and JumpGooglePlayTaskFactory carry the task through a Bundle keyed "pkgName" and "id".
 */
package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.component.provider.impl.StateControl;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ServerNotificationHandler;
import app.wallpaper.ExecutionScheme;
import app.wallpaper.StringUtils;

public class JumpGooglePlayScheme implements ExecutionScheme {

    /**
     * logger.
     */
    static Logger log = LoggerFactory.getLogger(JumpGooglePlayScheme.class);

    /**
     * 包名.
     */
    private String pkgName;

    /**
     * url地址，用于google play未安装或不可用时直接下载.
     */
    private String url;

    /**
     * 通知id.
     */
    private String id;

    public JumpGooglePlayScheme(String pkgName, String url, String id) {
        super();
        this.pkgName = pkgName;
        this.url = url;
        this.id = id;
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        StateControl stateControl = ProviderRegistry.getUI().getStateControl();
        boolean isInstall = false;
        // Scans the installed packages for the store's package name and stops at the first match.
        List<PackageInfo> packs = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (p.packageName.equals("com.android.vending")) {
                isInstall = true;
                break;
            }
        }
        // This fallback comes before the pkgName null check. A null pkgName therefore still yields
        // a download PendingIntent when the store is missing or not logged in, and null only
        // otherwise.
        if (!(isInstall && stateControl.isLoggedIn())) {
            return new DownloadApkScheme(url, pkgName, id)
                    .createPendingIntent(context);
        }
        if (pkgName == null) {
            return null;
        }

        Intent intent = ProviderRegistry.getTaskService().createTaskIntent(context,
                new JumpGooglePlayTask(pkgName, id));
        // The request code is the numeric id, or 0 when id does not parse, so distinct numeric ids
        // get separate PendingIntents. FLAG_CANCEL_CURRENT replaces an earlier one that has the
        // same code.
        PendingIntent pendingIntent = PendingIntent.getService(context,
                StringUtils.parseIntOr(id, 0), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    static class JumpGooglePlayTask extends AbstractSelrorixTask {
        /**
         * 包名.
         */
        private String pkgName;

        /**
         * 通知id.
         */
        private String id;

        public JumpGooglePlayTask(String pkgName, String id) {
            super();
            this.pkgName = pkgName;
            this.id = id;
        }

        private void launchGooglePlay(final Context context,
                final String packageName) {
            try {
                StateControl stateControl = ProviderRegistry.getUI()
                        .getStateControl();
                // Availability and login are checked again when the task runs, not only when the
                // PendingIntent was built. If either is false, nothing opens.
                if (stateControl.isAvailable() && stateControl.isLoggedIn()) {
                    Intent market = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + packageName));
                    market.setComponent(new ComponentName("com.android.vending",
                            "com.google.android.finsky.activities.MainActivity"));
                    market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.startAppActivityUnchecked(market);
                    // The time file is written only after the store launch call returns without
                    // throwing.
                    ProviderRegistry.getUI().writeTimeFile(context);
                }
            } catch (Throwable t) {
                // Any Throwable from the checks or the launch is logged under "google_play" and
                // not rethrown, so run completes either way.
                JumpGooglePlayScheme.log.error("google_play", t);
            }
        }

        @Override
        public Bundle getTaskData() {
            Bundle b = new Bundle();
            b.putString("pkgName", this.pkgName);
            b.putString("id", this.id);
            return b;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return SelrorixTaskType.JumpGooglePlayTask;
        }

        @Override
        public void run(Context context) {

            IUaMap map = UaTracker.creatUaMap().append("id", this.id);
            // The click is logged and marked before the launch attempt, so both are recorded even
            // when the store does not open.
            UaTracker.log(UaEvent.click_notification, map);

            ServerNotificationHandler.getInstance().markClicked(
                    ProviderRegistry.getContext(), this.id);
            launchGooglePlay(context, this.pkgName);
        }
    }
}
