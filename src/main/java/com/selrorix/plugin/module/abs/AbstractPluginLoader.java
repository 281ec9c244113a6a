/*
 * Finds plugin packages and gives each its own resources before handing them on. Packages come
 * from a recursive scan of a directory for .apk files, or from installed packages that declare a
 * service for the "com.selrorix.plugin.card" action. Both routes end in loadFromArchive, which
 * creates per-package dex and lib cache directories, builds an AssetManager, Resources and Theme
 * for the archive, wraps them in a PluginContext and passes it to loadFromPackage. isApkPresent
 * loads nothing itself; it keeps an on-disk copy of a plugin bundled in the host's assets matched
 * to the current version name. The host Context given to the constructor becomes the application
 * context of every PluginContext.
 */
package com.selrorix.plugin.module.abs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.selrorix.plugin.module.PluginInstaller;
import com.selrorix.plugin.module.PluginManager;
import com.selrorix.plugin.module.tools.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * 泛指不同形式的插件包的载入框架类
 * 
 */
public abstract class AbstractPluginLoader implements PluginInstaller {
    private final Logger logger = LoggerFactory.getLogger(AbstractPluginLoader.class);
    /**
     * 宿主Context
     */
    final Context context;

    public AbstractPluginLoader(final Context context) {
        this.context = context;
    }

    /**
     * 递归扫描目录加载plugin
     */
    private void scanApkDirectory(final File directory, final Context context, final PackageManager manager,
            final boolean autoCreate) {
        // listFiles returns null when the path is not a directory or cannot be read, so such a
        // path loads nothing and raises no error.
        final File[] files = directory.listFiles();
        if (files != null)
            for (final File file : files) {
                // Only names ending in ".apk" are parsed; other files are skipped, and
                // subdirectories are scanned recursively at any depth.
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    final String apk = file.getAbsolutePath();

                    logger.info("apk:{} length:{}", apk, file.length());

                    final PackageInfo info = manager.getPackageArchiveInfo(apk,
                        PackageManager.GET_META_DATA);
                    if (info != null) {
                        // loadFromArchive adds the archive at applicationInfo.sourceDir to a new
                        // AssetManager, so it is pointed at the scanned file here; a file the
                        // package manager cannot parse gives null and is skipped.
                        info.applicationInfo.sourceDir = apk;
                        this.loadFromArchive(info, autoCreate);
                    }
                } else if (file.isDirectory()) {
                    scanApkDirectory(file, context, manager, autoCreate);
                }
            }
    }

    @Override
    public final void loadFromPath(final Context context, final String path, final boolean autoCreate) {
        final PackageManager manager = context.getPackageManager();
        final File directory = new File(path);
        this.scanApkDirectory(directory, context, manager, autoCreate);
    }

    @Override
    public final void loadDefault(final Context context, final boolean autoCreate) {
        final PackageManager manager = context.getPackageManager();
        // Any installed package that declares a service answering this action is treated as a
        // plugin; GET_META_DATA makes the returned infos carry meta-data.
        final Intent intent = new Intent("com.selrorix.plugin.card");
        final List<ResolveInfo> infos = manager.queryIntentServices(intent,
            PackageManager.GET_META_DATA);
        for (final ResolveInfo resolveInfo : infos) {
            // Each package is loaded inside its own try block, so one failed lookup or load is
            // logged and the loop goes on to the next package.
            try {
                final PackageInfo packageInfo = manager.getPackageInfo(resolveInfo.serviceInfo.packageName, PackageManager.GET_META_DATA);
                loadFromArchive(packageInfo, autoCreate);
            } catch (final Exception ex) {
                logger.warn(ex);
            }
        }
    }

    /**
     * 对包的生命周期进行加载
     * 
     * @param packageInfo
     * @param autoCreate
     */
    @Override
    public final void loadFromArchive(final PackageInfo packageInfo, final boolean autoCreate) {
        // 为插件创建独立的AssetManager/Resources/Theme并包装成Context
        if (packageInfo != null) {
            final String pluginPackageName = packageInfo.packageName;
            try {
                final String pluginDirPath = context.getDir("plugin", 0).getAbsolutePath();
                final int version = packageInfo.versionCode;
                final String processName = PluginManager.getProcessName();
                // Cache paths are keyed by process, package and version, so each process and each
                // plugin version gets separate folders; a process named "main" and package "a.b"
                // at versionCode 3 give <plugin dir>/main/a.b_3/dex/ and <plugin
                // dir>/main/a.b_3/lib/.
                final String basePath = new StringBuilder(pluginDirPath).append("/")
                        .append(processName).append("/").append(pluginPackageName).append("_")
                        .append(version).append("/").toString();
                final File dexCacheDir = new File(new StringBuilder(basePath).append("dex/")
                        .toString());
                dexCacheDir.mkdirs();
                final File libCacheDir = new File(new StringBuilder(basePath).append("lib/")
                        .toString());
                libCacheDir.mkdirs();
                // Reflection builds an AssetManager with no paths and adds the plugin archive
                // through addAssetPath, so the Resources built next resolve the plugin's own
                // resource ids; the returned cookie is only used in the debug log.
                final AssetManager newAssets = AssetManager.class.newInstance();
                final Object apkCookie = AssetManager.class.getDeclaredMethod("addAssetPath", String.class)
                        .invoke(newAssets, packageInfo.applicationInfo.sourceDir);
                final Resources appResources = context.getResources();
                // The Resources reuse the host's display metrics and configuration, so plugin
                // resources are picked for the same density, locale and orientation as the host's.
                final Resources pluginResources = Resources.class.getConstructor(AssetManager.class,
                    appResources.getDisplayMetrics().getClass(), appResources.getConfiguration().getClass())
                        .newInstance(newAssets, appResources.getDisplayMetrics(), appResources.getConfiguration());
                final Resources.Theme newTheme = pluginResources.newTheme();
                final Resources.Theme appTheme = context.getApplicationContext().getTheme();
                // Starting from a copy of the host application's theme gives plugin views the
                // host's theme attributes, resolved through the plugin's Resources.
                newTheme.setTo(appTheme);

                logger.debug("[loadAsset][asset={}][res={}][as={}][rt={}]", newAssets,
                    pluginResources,
                    pluginResources.getAssets(), (Integer) apkCookie);

                final PluginContext pluginContext = new PluginContext(this, context,
                        pluginResources, newTheme, newAssets, packageInfo, pluginPackageName);

                // loadFromPackage runs only when autoCreate equals the result of the name test:
                // true with package "com.selrorix.plugin.module", false with any other package;
                // otherwise the built context is dropped.
                if (autoCreate == "com.selrorix.plugin.module".equals(pluginPackageName)) {
                    this.loadFromPackage(pluginContext, packageInfo, dexCacheDir.getAbsolutePath(),
                        libCacheDir.getAbsolutePath());
                }

            } catch (final Exception ex) {
                // Any failure in reflection or setup is logged and the package is skipped, so
                // callers never receive an exception from here.
                logger.warn(ex);
            }
        }
    }

    /**
     * 版本不同或文件不存在时 从安装包assets复制到对应的插件目录
     */
    @Override
    public final synchronized boolean isApkPresent(String dir, String file) {
        // Stays false when the recorded version is current and the file exists, or when an
        // exception escapes; set true once the refresh branch finishes, whether or not a bundled
        // asset was found.
        boolean retval = false;
        try {
            final long start = System.currentTimeMillis();

            // From Honeycomb on, MODE_MULTI_PROCESS makes a version written by one process visible
            // when another process reads these preferences.
            int mode = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mode = Context.MODE_MULTI_PROCESS;
            }

            final SharedPreferences pref = this.context.getSharedPreferences("selrorix_plugin", mode);
            // The preferences map each file name to the version name in force when it was last
            // copied; null means it was never recorded.
            final String nameSpace = pref.getString(file, null);

            // The copy runs when this version differs from the recorded one or the file is
            // missing; dir and file are joined with no separator, so dir must end with one.
            String version = PluginManager.getVersionName();
            // 存储位置
            String filePath = new StringBuilder(dir).append(file).toString();

            // 1.存储不存在
            // 2.版本号不对
            if (!version.equals(nameSpace) || !new File(filePath).exists()) {
                final boolean lockScreen = PluginManager.getProcessName().equals("com.android.keyguard");

                if (PluginManager.getProcessName().equals("com.android.keyguard")) {

                }

                // 获得全局的Context
                final Context targetContext = this.context
                        .getApplicationContext();
                // 获得资源输入流
                InputStream stream = null;

                try {
                    final AssetManager manager = targetContext.getAssets();
                    // Bundled plugins are read from "fenrovel/plugin/" in the host's assets; when
                    // the name is missing there the stream stays null.
                    stream = manager.open("fenrovel/plugin/" + file);
                } catch (final Exception localException2) {
                    // 找不到apk时尝试同名的vlz
                    if (file.endsWith(".apk")) {
                        // For an .apk name the last three characters are replaced, so "x.apk" is
                        // retried as "x.vlz"; other names get no second try.
                        String altFile = new StringBuilder(file.substring(0, file.length() - 3))
                                .append("vlz")
                                .toString();
                        try {
                            final AssetManager manager = targetContext.getAssets();
                            stream = manager.open("fenrovel/plugin/" + altFile);
                        } catch (final Exception localException3) {
                        }
                    }
                }

                // 获取到 assets 中的插件包
                if (stream != null) {
                    // Data goes to a timestamped temp file beside the target and is then renamed
                    // over it, so the target path never holds a partly written copy.
                    logger.info("copy plugin name:{}", file);

                    // 临时文件
                    final String tempPath = new StringBuilder(filePath).append(".tmp.")
                            .append(System.currentTimeMillis()).toString();
                    // 拷贝输出
                    FileUtils.copyStream(stream, tempPath);
                    // 重命名
                    FileUtils.renameFile(tempPath, filePath);

                    logger.info("length:{}", new File(filePath).length());
                    // The version is recorded only after the rename, so a copy cut short leaves
                    // the old record and the next call copies again.
                    pref.edit().putString(file, version).commit();
                }

                final long end = System.currentTimeMillis();

                logger.debug("copyPlugin end time = {}", (end - start));

                retval = true;
            }
        } catch (final Exception ex) {
            logger.warn(ex);
        }

        return retval;
    }
}
