/*
 * Turns package broadcasts into a deferred InstallEventReceiverTask, then reacts according to the
 * action. Additions drive ad bookkeeping, wallpaper-package launching, a home-key setup and
 * install tracking. Replacements only relaunch wallpaper packages, and removals or any other
 * action end the process through the suicide manager. launch copies the intent's data string,
 * action and component into the task and hands it to the task service, so run sees only these
 * three strings. On an addition, handleApkInstall ends a waiting install in InstallPreference and
 * schedules CheckOpenApkTask three minutes later, which carries the open tracking forward.
 */
package com.selrorix.receiver;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.IntentLauncher;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.AdDownloadPreferences;
import com.fenrovel.component.perference.GoogleJumpPreference;
import com.fenrovel.component.perference.HomeKeyPreference;
import com.fenrovel.component.perference.InstallPreference;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;
import com.fenrovel.wallpaper.support.WallpaperFiles;
import java.util.List;

public class InstallEventReceiverHandler implements IntentLauncher {
	static Logger LOG = LoggerFactory.getLogger(InstallEventReceiverHandler.class);

	@Override
	public final void launch(Context context, Intent intent) {
		LOG.info("[InstallEventReceiver]Action: " + intent.getAction() + " "
				+ intent.getDataString());
		String dataString = intent.getDataString();
		String action = intent.getAction();
		String component = intent.getComponent().toString();
		ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(),
				new InstallEventReceiverHandler.InstallEventReceiverTask(dataString, action, component));
	}

    /**
     * Holds only the three intent strings, so InstallEventReceiverTaskCreator can rebuild it from
     * its bundle.
     */
    static class InstallEventReceiverTask extends AbstractSelrorixTask {
        /**
         * One hour in milliseconds, the window startWallpaperActivity allows since the last
         * wallpaper download time.
         */
        private static final long ONE_HOUR = 3600000;
        private String action;
        private String component;
        private String dataString;

        InstallEventReceiverTask(String dataString, String action, String component) {
            super();
            this.dataString = dataString;
            this.action = action;
            this.component = component;
        }

        /**
         * The package is the text after the first colon, e.g. "package:com.x" gives "com.x". Acts
         * only when InstallPreference marks it "waiting": it marks it "notWaiting" and reads the
         * source action and wallpaper id before clearPackageState wipes them. It then logs the
         * install end and schedules CheckOpenApkTask with a delay of 180000 ms, which is three
         * minutes. Any exception, e.g. from a null dataString, is logged and swallowed.
         */
        private void handleApkInstall() {
            try {
                String packagent = this.dataString.substring(this.dataString.indexOf(":") + 1);
                InstallPreference installPreference = InstallPreference.getInstance();
                if (installPreference.getWaitingInstall(packagent).equals("waiting")) {
                    installPreference.setWaitingInstall(packagent, "notWaiting");
                    String action = installPreference.getFromAction(packagent);
                    String id = installPreference.getWallpaperId(packagent);
                    installPreference.clearPackageState(packagent);
                    InstallEventReceiverHandler.LOG.info("[UaTracker] apk_download_install_end={},{},{}", packagent, action, id);
                    UaTracker.log(UaEvent.apk_download_install_end, UaTracker.creatUaMap().append("ua_action", action).append("id", id));
                    ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), new CheckOpenApkTask(180000L, id, packagent, action));
                }
            } catch (Throwable t) {
                InstallEventReceiverHandler.LOG.warn("", t);
            }
        }

        /**
         * Acts only on data strings that start with this prefix. The target package is everything
         * after "package:", and the service intent carries this app's package name as an extra.
         */
        private void handleHuaweiXiaobaoInstallEvent(Context context) {
            if (this.dataString != null && this.dataString.startsWith("package:com.selrorix.huawei.wallpaper.res.number")) {
                Intent intent = new Intent();
                String packagent = this.dataString.substring("package:".length());
                intent.setPackage(packagent);
                intent.addCategory("com.selrorix.huawei.intent.category.SELRORIX_SET_WALLPAPER");
                intent.putExtra("core_package_name", context.getPackageName());
                IntentHelper.startServiceUnchecked(intent);
            }
        }

        /**
         * packageName here is the raw data string, still including the "package:" prefix. The
         * method acts only if WallpaperFiles.readTime is within ONE_HOUR of now, so a time two
         * hours old skips everything. Any stored GoogleJumpPreference entry for the key is
         * removed.
         */
        private void startWallpaperActivity(Context context, String packageName) {
            InstallEventReceiverHandler.LOG.info("[startWallpaperActivity] [context]: " + context);
            long downloadWallpaperTiem = WallpaperFiles.readTime();
            if (System.currentTimeMillis() - downloadWallpaperTiem <= ONE_HOUR) {
                String wallpaper_params = GoogleJumpPreference.getInstance().getString(packageName, null);
                if (wallpaper_params != null) {
                    GoogleJumpPreference.getInstance().remove(packageName);
                } else {
                    InstallEventReceiverHandler.LOG.info("target_package_name_install:{}", packageName);
                }
                if (packageName != null && packageName.startsWith("package:com.selrorix.wallpaper")) {
                    // substring(8) drops the eight-character "package:" prefix, e.g.
                    // "package:com.selrorix.wallpaper.x" gives "com.selrorix.wallpaper.x".
                    String wallpaperPackage = packageName.substring(8);
                    Intent selrorixServiceIntent = new Intent();
                    selrorixServiceIntent.addCategory("android.intent.category.PRAGMATIC_SERVICE");
                    selrorixServiceIntent.setPackage(wallpaperPackage);
                    // Prefers a service in the package with this category. Otherwise it launches the
                    // package, but only if SelroRixActivity resolves.
                    if (context.getPackageManager().queryIntentServices(selrorixServiceIntent, 32).size() > 0) {
                        selrorixServiceIntent.putExtra("package_name", context.getPackageName());
                        selrorixServiceIntent.putExtra("target_package_name", wallpaperPackage);
                        InstallEventReceiverHandler.LOG.info("target_package_name:{}", wallpaperPackage);
                        IntentHelper.startServiceUnchecked(selrorixServiceIntent);
                    } else {
                        Intent activityIntent = new Intent();
                        // Only the presence of this component is checked. The activity actually
                        // started is the package's launch intent, and nothing starts when that
                        // intent is null.
                        activityIntent.setComponent(new ComponentName(wallpaperPackage, "SelroRixActivity"));
                        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(activityIntent, 1);
                        if (infos.size() > 0) {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(wallpaperPackage);
                            if (intent == null) {
                                return;
                            }
                            try {
                                // A failure to start is logged and not rethrown, so the delayed
                                // process end below is still posted.
                                IntentHelper.startAppActivityUnchecked(intent);
                            } catch (Exception e) {
                                InstallEventReceiverHandler.LOG.error("little package can't automatically open:[{}]", packageName);
                            }
                        }
                    }
                    // Posted after either branch and ends the process gracefully three seconds
                    // later. The early return when the package has no launch intent skips it.
                    ThreadHelper.getInstance().postDelayedSub(new InstallEventSuicideRunnable(this), 3000L);
                }
            }
        }

        /**
         * packageName is the raw data string. The stored params are split on "|", with fields 0
         * and 2 read as the depend wallpaper id and the ad id. The entry is removed first, so it
         * is handled only once. params needs at least three fields; with fewer, index 2 throws out
         * of run before startWallpaperActivity and handleApkInstall are reached.
         */
        private void wallpaperAdInstall(Context context, String packageName) {
            String params = AdDownloadPreferences.getInstance().getString(packageName, null);
            InstallEventReceiverHandler.LOG.info("ad_download_params:{}", params);
            if (params != null) {
                AdDownloadPreferences.getInstance().remove(packageName);
                InstallEventReceiverHandler.LOG.info("devtrace-------------install-dependwallpaper:{}", params);
                String dependWallpaperId = params.split("\\|")[0];
                InstallEventReceiverHandler.LOG.info("devtrace-------------install-dependwallpaperid:{}", dependWallpaperId);
                String wallpaperAdId = params.split("\\|")[2];
                InstallEventReceiverHandler.LOG.info("devtrace-------------install-wallpaperAdId:{}", wallpaperAdId);
                return;
            }
            InstallEventReceiverHandler.LOG.info("ad_package_name_install:{}", packageName);
        }

        @Override
        public Bundle getTaskData() {
            Bundle bundle = new Bundle();
            bundle.putString("dataString", this.dataString);
            bundle.putString("action", this.action);
            bundle.putString("component", this.component);
            return bundle;
        }

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.InstallEventReceiverTask;
        }

        @Override
        public void run(Context context) {
            boolean shouldSuicide = false;
            InstallEventReceiverHandler.LOG.debug("dataString={},action={},component={}", this.dataString, this.action, this.component);
            if ("android.intent.action.PACKAGE_ADDED".equals(this.action)) {
                InstallEventReceiverHandler.LOG.info("name: " + this.dataString);
                // Exact match on "package:com.selrorix"; longer package names do not match.
                if (Product.solo.isEnable() && "package:com.selrorix".equals(this.dataString)) {
                    UaTracker.log(UaEvent.solo_download_selrorix, null);
                }
                // Exact match on the home-key plugin package. Starts HomeKeyWrapperActivity in
                // this app with isFirstRun set. If a previous launcher package and activity are
                // both stored, it also broadcasts HOMEKEY_PREVENT with them one second later.
                if ("package:com.selrorix.plugin.homekey".equals(this.dataString)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context.getPackageName(), "com.selrorix.homepage.HomeKeyWrapperActivity"));
                    intent.setClassName(context.getPackageName(), "com.selrorix.homepage.HomeKeyWrapperActivity");
                    intent.setFlags(268435456);
                    intent.putExtra("isFirstRun", true);
                    context.startActivity(intent);
                    String userDefaultLauncherPackageName = HomeKeyPreference.getInstance().getLastLauncherPackageName();
                    String userDefaultLauncherActivityName = HomeKeyPreference.getInstance().getLastLauncherActivityName();
                    InstallEventReceiverHandler.LOG.debug("userDefaultLauncherPackageName = {}", userDefaultLauncherPackageName);
                    InstallEventReceiverHandler.LOG.debug("userDefaultLauncherActivityName = {}", userDefaultLauncherActivityName);
                    if (!TextUtils.isEmpty(userDefaultLauncherPackageName) && !TextUtils.isEmpty(userDefaultLauncherActivityName)) {
                        final Intent userDefaultLauncherIntent = new Intent();
                        userDefaultLauncherIntent.setAction("com.selrorix.intent.HOMEKEY_PREVENT");
                        userDefaultLauncherIntent.addCategory("android.intent.category.DEFAULT");
                        userDefaultLauncherIntent.putExtra("isFromSelrorix", true);
                        userDefaultLauncherIntent.putExtra("userDefaultLauncherPackageName", userDefaultLauncherPackageName);
                        userDefaultLauncherIntent.putExtra("userDefaultLauncherActivityName", userDefaultLauncherActivityName);
                        InstallEventReceiverHandler.LOG.debug("send");
                        ThreadHelper.getInstance().postDelayedSub(new HomeKeyPreventBroadcastRunnable(this, context, userDefaultLauncherIntent), 1000L);
                    }
                }
                // Runs on every addition, whatever the package.
                ProviderRegistry.getCashSlide().showView();
                wallpaperAdInstall(context, this.dataString);
                startWallpaperActivity(context, this.dataString);
                if (Product.huawei.isEnable()) {
                    handleHuaweiXiaobaoInstallEvent(context);
                }
                // Runs last. It catches its own errors, but an exception thrown by an earlier step
                // stops it from running.
                handleApkInstall();
            } else if ("android.intent.action.PACKAGE_REMOVED".equals(this.action)) {
                InstallEventReceiverHandler.LOG.info("name: " + this.dataString);
                // A removal only logs and then ends the process.
                shouldSuicide = true;
            } else if ("android.intent.action.PACKAGE_REPLACED".equals(this.action)) {
                InstallEventReceiverHandler.LOG.info("[InstallEventReceiver] name: " + this.dataString + ",componentname:" + this.component);
                startWallpaperActivity(context, this.dataString);
            } else {
                shouldSuicide = true;
            }
            // Only removals and unrecognised actions, including a null action, end the process
            // here.
            if (shouldSuicide) {
                ProviderRegistry.getSuicideManager().killGracefully();
            }
        }
    }
}
