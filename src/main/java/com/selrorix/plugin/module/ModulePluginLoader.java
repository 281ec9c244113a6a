/*
 * Loader that keeps the newest module plugin package in PluginManager.pluginInfo. A package
 * becomes current if none is loaded yet or if its version is strictly higher; an equal or lower
 * version is dropped. When a newer package replaces an older one, an OldPluginDeleter is posted to
 * delete the old package's file three seconds later on a shared background thread.
 */
package com.selrorix.plugin.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.selrorix.plugin.module.abs.AbstractPluginLoader;

import app.wallpaper.ModulePluginPackage;
import app.wallpaper.PluginModule;

final class ModulePluginLoader
        extends AbstractPluginLoader {

    ModulePluginLoader(Context context) {
        super(context);
    }

    @Override
    public final void loadFromPackage(Context context, PackageInfo packageInfo, String classPath, String libPath) {
        ModulePluginPackage newModule = new ModulePluginPackage(context, packageInfo, classPath, libPath);
        if (PluginManager.pluginInfo == null) {
            PluginManager.logger.info("load module plugin old is null, apk:{}", newModule.getPath());
            PluginManager.pluginInfo = newModule;
        } else {
            if (PluginManager.pluginInfo.getVersion() < newModule.getVersion()) {
                PluginManager.logger.info("load module plugin old path is {}, apk:{}", PluginManager.pluginInfo.getPath(), newModule.getPath());
                PluginModule oldPlugin = PluginManager.pluginInfo;
                PluginManager.pluginInfo = newModule;
                // The plugin_update thread is reused across loads and started again only if it was
                // never made or has already ended.
                if (PluginManager.updateThread == null || !PluginManager.updateThread.isAlive()) {
                    PluginManager.updateThread = new HandlerThread("plugin_update");
                    PluginManager.updateThread.start();
                }
                Handler handler = new Handler(PluginManager.updateThread.getLooper());
                // 3000L is in milliseconds; the deleter runs on the plugin_update looper, not on
                // the calling thread.
                handler.postDelayed(new OldPluginDeleter(this, oldPlugin), 3000L);
            }
        }
    }
}
