/*
 * Answers questions about what is in the foreground and about device state, and launches
 * activities, using the platform's ActivityManager, PackageManager, PowerManager and
 * KeyguardManager. Foreground checks read the top activity of the single most recent task, mostly
 * via getTopComponent. They then compare its package or class against resolved intents, the
 * lock-screen class name the registry reports, or a stored per-package schedule flag. Launch
 * helpers build explicit or home intents and hand them to IntentHelper.startAppActivityUnchecked.
 * Some methods take a Context argument while others fetch one from ProviderRegistry, so the latter
 * depend on the registry already holding a context.
 */
package com.fenrovel.planting.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.plugin.module.tools.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ContextUtil extends SystemUtils {
    private static Logger LOG = LoggerFactory.getLogger(ContextUtil.class);
    private static String cachedPackageName = null;

    /**
     * Returns 1 unless the stored "schedules" data has an entry for the top activity's package
     * whose value is not "true". A missing context, no running task, no schedules data or no entry
     * for the package all give 1. For example, an entry mapping the top package to "false" gives
     * 0.
     */
    public static int getTopAppScheduleState() {
        Context context = ProviderRegistry.getContext();
        if (context == null) {
            LOG.error("context is null!");
            return 1;
        }
        ComponentName topComponent = getTopComponent(context);
        if (topComponent == null) {
            return 1;
        }
        String runningActivity = topComponent.getPackageName();
        com.fenrovel.common.data.simple.DataStorage schedules = ProviderRegistry.getDocument().read("schedules");
        boolean addFlag = true;
        if (schedules != null) {
            // The entry is cast to String, so any non-string value stored for the package throws
            // ClassCastException here.
            String flag = (String) schedules.get(runningActivity);
            if (flag != null) {
                addFlag = "true".equals(flag);
            }
        }
        return addFlag ? 1 : 0;
    }

    /**
     * True only when the top activity of the most recent task has exactly the class name the
     * lockscreen provider reports. An empty task list gives false.
     */
    public static boolean isTopActivityLockScreen(Context context) {
        List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        boolean f = false;
        if (list != null && list.size() > 0) {
            ComponentName component = (list.get(0)).topActivity;
            LOG.debug("[notifyLockScreen] [activity] [{}] [lockscreen] [{}]", component.getClassName(), ProviderRegistry.getLockscreen().getLockScreenClassName());
            if (component.getClassName().equals(ProviderRegistry.getLockscreen().getLockScreenClassName())) {
                f = true;
            }
        }
        return f;
    }

    /**
     * Resolves the intent to all matching activities and reports whether any of them belongs to
     * the same package as the top activity of the most recent task. Only packages are compared, so
     * a different activity of the same app still counts as a match. No running task gives false.
     */
    public static boolean isTopAppMatchingIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if (rti == null || rti.isEmpty()) {
            return false;
        }
        ComponentName cn = ((ActivityManager.RunningTaskInfo) rti.get(0)).topActivity;
        boolean isSameApp = false;

        for (int i = 0; i < launchers.size(); i++) {
            ActivityInfo info = ((ResolveInfo) launchers.get(i)).activityInfo;
            if (cn.getPackageName().equals(info.applicationInfo.packageName)) {
                isSameApp = true;
                break;
            }
        }
        return isSameApp;
    }

    /**
     * True when the package declares at least one activity that resolves for MAIN with
     * CATEGORY_LAUNCHER.
     */
    public static boolean hasLaunchableActivity(Context context, String pkgName) {
        List<ResolveInfo> launchers = queryLauncherActivities(context, pkgName);
        return launchers != null && launchers.size() > 0;
    }

    /**
     * Scans up to 500 running services and matches only those in this app's own package whose
     * class name equals className exactly. Every service seen is logged at info level along the
     * way.
     */
    public static boolean isServiceRunning(String className) {
        Context context = ProviderRegistry.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(500);

        for (ActivityManager.RunningServiceInfo info : list) {
            LOG.info(info.service.getPackageName() + "  " + info.service.getClassName());
            if (info.service.getPackageName().equals(context.getPackageName()) && info.service.getClassName().equals(className))
                return true;
        }
        return false;
    }

    /**
     * Starts the first MAIN/LAUNCHER activity found in the package as an explicit component and
     * returns true. It returns false without starting anything when the package has none. Which
     * activity is first depends on the order PackageManager returns.
     */
    public static boolean startLauncherActivity(String pkgName, Context context) {
        List<ResolveInfo> infos = queryLauncherActivities(context, pkgName);
        if (infos.size() <= 0) {
            return false;
        }

        ResolveInfo riTelecom = infos.get(0);
        ComponentName componet = new ComponentName(
                riTelecom.activityInfo.applicationInfo.packageName,
                riTelecom.activityInfo.name);
        LOG.info("CrossHandler StartActivity ClassName == {}", riTelecom.activityInfo.name);
        Intent intentTelecom = new Intent(Intent.ACTION_MAIN);
        intentTelecom.addCategory(Intent.CATEGORY_LAUNCHER);
        intentTelecom.setComponent(componet);
        // The two flags are distinct single bits, so adding them gives the same value as OR-ing
        // them.
        intentTelecom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        IntentHelper.startAppActivityUnchecked(intentTelecom);
        return true;
    }

    /**
     * Reads versionCode from the installed package info. It returns -1 when the package is not
     * installed, because NameNotFoundException is swallowed.
     */
    public static int getVersionCode(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkgName);
        int versionCode = -1;
        try {
            PackageInfo info = packageManager.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Class name of the first launcher activity in this app's own package, or null when there is
     * none. The context comes from ProviderRegistry.
     */
    public static String getOwnLauncherClass() {
        List<ResolveInfo> infos = queryLauncherActivities(ProviderRegistry.getContext(), ProviderRegistry.getContext().getPackageName());
        return infos.size() > 0 ? infos.iterator().next().activityInfo.name : null;
    }

    /**
     * True only when getForegroundLauncherPackage finds a home app on top, so it inherits every
     * null case of that method.
     */
    public static boolean isLauncherInForeground(Context context) {
        return getForegroundLauncherPackage(context) != null;
    }

    /**
     * Never returns null; no match gives an empty list. Activities need not accept
     * CATEGORY_DEFAULT.
     */
    private static List<ResolveInfo> queryLauncherActivities(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        // setPackage restricts resolution to activities of the given package.
        Intent launchIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkgName);
        List<ResolveInfo> infos = packageManager.queryIntentActivities(launchIntent, 0);
        if (infos == null) {
            infos = new ArrayList<ResolveInfo>();
        }
        return infos;
    }

    /**
     * Counts the device as locked when the keyguard restricts input or when the screen is off, so
     * an unlocked device with its screen off also returns true.
     */
    public static boolean isScreenLocked() {
        PowerManager pm = (PowerManager) ProviderRegistry.getContext().getSystemService(Context.POWER_SERVICE);
        boolean isScreenON = pm.isScreenOn();
        KeyguardManager mKeyguardManager = (KeyguardManager) ProviderRegistry.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return (mKeyguardManager.inKeyguardRestrictedInputMode() || !isScreenON);
    }

    /**
     * True only when the top activity belongs to the com.android.phone package. Any other top
     * package is logged and gives false, as does having no running task.
     */
    public static boolean isPhoneCallShowing(Context context) {
        boolean result = false;
        ComponentName topClass = getTopComponent(context);
        if (topClass != null) {
            String packageName = topClass.getPackageName();
            if ("com.android.phone".equals(packageName)) {
                result = true;
            } else {
                LOG.info("call shown package:{} class:{}", packageName, topClass.getClassName());
            }
        }
        return result;
    }

    /**
     * Returns the top activity's package when that package also provides a HOME+DEFAULT activity,
     * else null. The do/while(false) lets break skip to the final return null. That happens when
     * the top activity is this app's own, when no home activity matches, and when there is no top
     * activity at all. Any exception while querying is logged and also ends in null.
     */
    public static String getForegroundLauncherPackage(Context con) {
        do {
            try {
                PackageManager pm = con.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                List<ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
                ComponentName topComponent = getTopComponent(con);
                ResolveInfo resolveInfo;

                if (topComponent != null) {
                    if (topComponent.getPackageName().equals(con.getPackageName())) {
                        break;
                    }
                    LOG.debug("topActivity={}, class={}", topComponent.getPackageName(), topComponent.getClassName());
                    // A top activity matching this one package and class pair returns null before
                    // the launcher list is consulted.
                    if ("com.change.unlock".equals(topComponent.getPackageName())
                            && "com.tpadsz.lockview.UXLock".equals(topComponent.getClassName())) {
                        return null;
                    }
                    for (int i = 0; i < launchers.size(); i++) {
                        resolveInfo = launchers.get(i);
                        ActivityInfo info = resolveInfo.activityInfo;
                        if (topComponent.getPackageName().equals(info.applicationInfo.packageName)) {
                            return topComponent.getPackageName();
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                LOG.warn(e);
            }
        } while (false);
        return null;
    }

    /**
     * Brings up the home screen in one of three ways chosen by product flags. The telecom flag
     * starts one package's launcher activity. The next flag starts one explicit launcher component
     * and then that launcher package's own launcher activity, logging any failure. Otherwise a
     * HOME intent is sent, pinned to a running home package when one is found.
     */
    public static void goToHomeScreen(Context context) {
        if (Product.telecom.isEnable()) {// 电信
            startLauncherActivity("telecom.mdesk", context);
        } else if (Product.lenovo.isEnable()) {// 联想
            try {
                Intent intentHide = new Intent();
                intentHide.setAction(Intent.ACTION_MAIN);
                intentHide.addCategory(Intent.CATEGORY_LAUNCHER);
                intentHide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intentHide.setComponent(new ComponentName("com.lenovo.launcher", "com.lenovo.launcher.components.XAllAppFace.XLauncher"));
                IntentHelper.startAppActivityUnchecked(intentHide);
                startLauncherActivity("com.lenovo.launcher", context);
            } catch (Throwable t) {
                LOG.warn("", t);
            }
        } else {
            String homePkg = getRunningHomePackage(context);
            if (homePkg == null) {
                // No running home package was found, so the HOME intent is left implicit and the
                // system resolves which home activity starts.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                IntentHelper.startAppActivityUnchecked(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setPackage(homePkg);// 只启动正在运行的桌面
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startAppActivityUnchecked(intent);
            }
        }
    }

    /**
     * Top activity of the most recent task, or null when the task list is null or empty. Several
     * checks above rely on this null case.
     */
    private static ComponentName getTopComponent(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if (rti != null && rti.size() != 0) {
            ActivityManager.RunningTaskInfo info = rti.get(0);
            return info.topActivity;
        }
        return null;
    }

    /**
     * Returns the first package, in running-process order, that is both hosted by a running
     * process and provides a HOME activity. For example, running packages [a, b, homeX] and home
     * packages [homeY, homeX] give homeX, and no overlap gives null. Unlike
     * getForegroundLauncherPackage, this HOME query does not add CATEGORY_DEFAULT.
     */
    private static String getRunningHomePackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();

        List<String> runningPkgs = new ArrayList<String>();
        List<String> homePkgs = new ArrayList<String>();

        for (int index = 0; index < apps.size(); index++) {
            ActivityManager.RunningAppProcessInfo app = apps.get(index);
            // A process can host several packages, so every name in pkgList is collected.
            for (String name : app.pkgList) {
                runningPkgs.add(name);
            }
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo ri : launchers) {
            ActivityInfo info = ri.activityInfo;
            homePkgs.add(info.applicationInfo.packageName);
        }

        for (String runningPkg : runningPkgs) {
            for (String homePkg : homePkgs) {
                if (runningPkg.equals(homePkg)) {
                    return runningPkg;
                }
            }
        }
        return null;
    }

    /**
     * 1 when the current wallpaper scrolls with the home screen pages (its slide setting is "1"),
     * otherwise 0.
     */
    public static int getSlideMode() {
        WallpaperSource source = WallpaperXmlParser.getWallpaperSourceData(WallpaperSetting.getWallpaper());
        return source != null && "1".equals(source.getItemData().getSlide()) ? 1 : 0;
    }
}
