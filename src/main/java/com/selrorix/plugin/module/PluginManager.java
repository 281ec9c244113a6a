/*
 * Static registry and bootstrap for the plugin modules. initPlugin records process info, runs the
 * config's initModule, then picks a module apk to load, and ModulePluginLoader stores the chosen
 * package in pluginInfo. Modules are kept under their module() key; the typed getters return a
 * registered module only while it reports isExist, and otherwise the shared EmptyModule. The
 * context, process name, version and product metadata are read once and cached in static fields
 * that the loader, the switch and the notification code also read.
 */
package com.selrorix.plugin.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.event.EventService;
import com.selrorix.plugin.module.tools.EmptyModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PluginModule;

public class PluginManager {

    /**
     * Set by setPlugin; while it is null, getPlugin falls back to EventService.
     */
    private static IPlugin plugin;
    /**
     * Keyed by Module.module(); registering a second module with the same key replaces the first.
     */
    private static ConcurrentHashMap modules = new ConcurrentHashMap();
    /**
     * Returned as-is by getModuleList, so every caller shares this one list.
     */
    private static List moduleList = new ArrayList();
    /**
     * Returned in place of any missing or non-existent module, so the typed getters never return
     * null.
     */
    private static EmptyModule defaultModule;
    /**
     * Package-private so the loader, the deleter and the notification scheme log through it.
     */
    static Logger logger;
    /**
     * Replaced only by a non-null argument to setSwitch.
     */
    private static PluginSwitch switchImpl;
    private static final NotificationFactory notificationFactory;
    
    static {
        defaultModule = new EmptyModule();
        logger = LoggerFactory.getLogger(PluginManager.class);
        switchImpl = new DefaultPluginSwitch();
        notificationFactory = new QuarterNotificationScheme();
    }

    public static IPlugin getPlugin() {
        if (plugin != null) {
            return plugin;
        } else {
            return EventService.getPlugin();
        }
    }

    /**
     * Raw lookup: null for an unknown name, and isExist is not checked, unlike getModuleOrDefault.
     */
    public static Module getModule(String name) {
        return (Module) modules.get(name);
    }

    /**
     * Each typed getter resolves a fixed key through getModuleOrDefault and casts the result to
     * the requested interface.
     */
    public static WallpaperModule getWallpaperModule() {
        return (WallpaperModule) getModuleOrDefault("wallpaper");
    }

    public static SuicideModule getSuicideModule() {
        return (SuicideModule) getModuleOrDefault("suicide_manager");
    }

    public static LockscreenModule getLockscreenModule() {
        return (LockscreenModule) getModuleOrDefault("lockscreen");
    }

    public static IsolateModule getIsolateModule() {
        return (IsolateModule) getModuleOrDefault("isolate");
    }

    public static UiModule getUiModule() {
        return (UiModule) getModuleOrDefault("ui");
    }

    public static TaskServiceModule getTaskServiceModule() {
        return (TaskServiceModule) getModuleOrDefault("task_service");
    }

    public static CashSlideModule getCashSlideModule() {
        return (CashSlideModule) getModuleOrDefault("cashSlide");
    }

    public static RelativeLayoutModule getAlimamaModule() {
        return (RelativeLayoutModule) getModuleOrDefault("alimama");
    }

    /**
     * Opens the ad web page through the cash-slide module, which owns it.
     */
    public static void startAdWebActivity() {
        getCashSlideModule().startModule();
    }

    public static MainProcessModule getMainProcessModule(){
        return  (MainProcessModule) getModuleOrDefault("main_process");
    }

    /**
     * Fills appContext, processName and versionName with the product metadata, each only while
     * still null, so the first context passed in stays and later calls redo only what failed.
     */
    public static synchronized void initProcessInfo(Context context) {
        Log.d("PLUGINDOWNLOAD", "initModule invoke versionName:" + versionName);
        if (appContext == null) {
            appContext = context;
        }
        if (processName == null) {
            int pid = android.os.Process.myPid();
            // "activity" is the ActivityManager service name.
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            // The current process is found by matching this pid against the running app processes;
            // if none matches, the name stays unknown.
            processName = "unknown";
            Iterator iterator = am.getRunningAppProcesses().iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (info.pid == pid) {
                    logger.debug("curProcessName={}", info.processName);
                    processName = info.processName;
                    break;
                }
            } while (true);
        }
        if (versionName == null) {
            try {
                PackageInfo packageInfo = null;
                // In the com.android.keyguard process the query runs here; in any other process
                // packageInfo is still null and the next block runs the same query.
                if (processName != null && processName.equals("com.android.keyguard")) {
                    packageInfo = getAppContext().getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);
                }
                if (packageInfo == null) {
                    packageInfo = getAppContext().getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);
                }
                // versionName is set before the metadata is read, so a later call skips this block
                // even when metaData is null.
                versionName = packageInfo.versionName;
                Bundle metaData = packageInfo.applicationInfo.metaData;
                Log.d("PLUGINDOWNLOAD", "initModule invoke metaData:" + metaData);
                if (metaData != null) {
                    // productType feeds DefaultPluginSwitch, where the value release turns every
                    // feature off.
                    productType = metaData.getString("product_type");
                    productName = metaData.getString("product_name");
                    releaseType = metaData.getString("release_type");
                    Log.d("PLUGINDOWNLOAD", "initModule invoke product_type:" + productType);
                }
            } catch (PackageManager.NameNotFoundException e) {
                logger.warn(e);
            }
        }
    }

    /**
     * Order matters: process info and appContext first, then config.initModule, then loading, and
     * finally the config is set as listener of whatever package ended up in pluginInfo.
     */
    public static synchronized void initPlugin(Context context, PluginConfig config) {
        initProcessInfo(context);
        config.initModule();
        PluginInstaller installer = new ModulePluginLoader(context);
        // 0x0004 is Context.MODE_MULTI_PROCESS, used from API 11 on; below that the mode is
        // MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("selrorix_plugin",
                Build.VERSION.SDK_INT >= 11 ? 0x0004 : 0x0000);
        // Path of a module apk saved by an earlier run; null when nothing is stored.
        String path = sp.getString("com.selrorix.plugin.module", null);
        // For a package named com.example.app this is usually /data/data/com.example.app/plugin/.
        String apkdir = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/plugin/";
        android.util.Log.d("ModuleFactory", "current_module_path=" + path + "--dir=" + apkdir);
        // True when the installer finds the named apk in the plugin directory.
        boolean both =  installer.isApkPresent(apkdir, "selrorix-sdk-module.apk");
        // The stored module apk is reused only after two minutes of uptime and when no apk sits in the plugin dir
        if (path == null || SystemClock.elapsedRealtime() < 120000 || both) {
            // Example: with a stored path, 90 s of uptime gives 90000 < 120000 and forces this
            // full scan of the default source and then the plugin directory.
            installer.loadDefault(context, true);
            installer.loadFromPath(context, apkdir, true);
            if (pluginInfo != null) {
                String modulePath = pluginInfo.getPath();
                // Only a package outside /data/app has its path saved, keyed by the package's own
                // name.
                if (!modulePath.startsWith("/data/app")) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(pluginInfo.getName(), modulePath);
                    // commit writes synchronously, so the path is on disk before initPlugin
                    // returns.
                    editor.commit();
                }
            }
        } else {
            // Fast path: only the stored apk is parsed, and sourceDir is pointed at that file so
            // the loaded package refers to it.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path,
                    PackageManager.GET_META_DATA);
            // A stored path that no longer parses, for example a deleted file, loads nothing and
            // leaves pluginInfo as it was.
            if (packageInfo != null) {
                packageInfo.applicationInfo.sourceDir = path;
                installer.loadFromArchive(packageInfo, true);
            }
        }
        // The listener is attached after loading, whichever branch chose the package.
        if (pluginInfo != null) {
            pluginInfo.setListener(config);
        }
    }

    public static void setPlugin(IPlugin plu) {
        plugin = plu;
    }

    /**
     * Duplicate keys overwrite; a module whose module() returns null makes ConcurrentHashMap
     * throw.
     */
    public static void registerModule(Module module) {
        modules.put(module.module(), module);
        logger.info("put module name:{} {}", module.module(), module);
    }

    public static void setSwitch(PluginSwitch sw) {
        if (sw != null) {
            switchImpl = sw;
        }
    }

    /**
     * Example: with nothing registered under wallpaper, or a registered module whose isExist is
     * false, getWallpaperModule receives the shared EmptyModule.
     */
    private static Module getModuleOrDefault(String name) {
        Module module = getModule(name);
        if (module == null || !module.isExist()) {
            if (module != null) {
                logger.info("module:{} exist:{}", module, module.isExist());
            }
            module = defaultModule;
        }
        return module;
    }

    public static PluginModule getPluginInfo() {
        return pluginInfo;
    }

    public static List getModuleList() {
        return moduleList;
    }

    /**
     * Set by the first initProcessInfo call; getAppContext throws until then.
     */
    static Context appContext;
    private static String versionName;
    private static String productName;
    private static String releaseType;
    /**
     * Package-private so DefaultPluginSwitch can read it.
     */
    static String productType;
    private static String processName;
    /**
     * Current module package, written by ModulePluginLoader.loadFromPackage while initPlugin runs.
     */
    static PluginModule pluginInfo;
    /**
     * Shared background thread for deleting replaced packages; the loader starts a new one when it
     * is missing or dead.
     */
    static HandlerThread updateThread;

    /**
     * Fails fast with a RuntimeException if called before initProcessInfo.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            throw new RuntimeException("big_error");
        } else {
            return appContext;
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getProcessName() {
        // Falls back to unknown before initProcessInfo has run.
        return processName != null ? processName : "unknown";
    }

    /**
     * Fixed when the class loads; unlike the switch, it has no setter.
     */
    public static NotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    public static PluginSwitch getSwitch() {
        return switchImpl;
    }
}
