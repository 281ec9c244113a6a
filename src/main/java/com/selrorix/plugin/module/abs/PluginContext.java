/*
 * Wraps the host Context for one plugin package: resources, assets and theme come from the objects
 * loadFromArchive built for that archive, while all other calls fall through to the host.
 * getApplicationContext returns the loader's host context, and the class loader comes from
 * PluginManager's plugin info rather than from this package. Every layout inflater handed out is
 * cloned onto this wrapper, so layouts inflated through it resolve ids in the plugin's Resources
 * and theme.
 */
package com.selrorix.plugin.module.abs;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.selrorix.plugin.module.PluginManager;

final class PluginContext extends ContextWrapper {
    final AbstractPluginLoader owner;
    private final Resources resources;
    private final Resources.Theme theme;
    private final AssetManager assets;

    private final PackageInfo packageInfo;
    private final String packageName;

    PluginContext(final AbstractPluginLoader owner, final Context base, final Resources resources, final Resources.Theme theme,
            final AssetManager assets, final PackageInfo packageInfo, final String packageName) {
        super(base);
        this.owner = owner;
        this.resources = resources;
        this.theme = theme;
        this.assets = assets;
        this.packageInfo = packageInfo;
        this.packageName = packageName;
    }

    @Override
    public final Context getApplicationContext() {
        return owner.context;
    }

    @Override
    public final AssetManager getAssets() {
        return assets;
    }

    @Override
    public final ClassLoader getClassLoader() {
        return PluginManager.getPluginInfo().getClassLoader();
    }

    @Override
    public final String getPackageName() {
        // The package "com.selrorix.plugin.module" reports the host's package name; every other
        // plugin reports its own.
        if ("com.selrorix.plugin.module".equals(packageName)) {
            return owner.context.getPackageName();
        }
        return packageInfo.packageName;
    }

    @Override
    public final String getPackageResourcePath() {
        return packageInfo.applicationInfo.sourceDir;
    }

    /**
     * 获得插件自身的Resources
     */
    @Override
    public final Resources getResources() {
        return resources;
    }

    @Override
    public final Object getSystemService(final String name) {
        if ("layout_inflater".equals(name)) {
            final LayoutInflater inflaterImpl = (LayoutInflater) super.getSystemService(name);
            // Cloning binds the inflater to this wrapper; the base inflater would resolve layouts
            // through the host's Resources instead.
            return inflaterImpl.cloneInContext(this);
        }
        return super.getSystemService(name);
    }

    @Override
    public final Resources.Theme getTheme() {
        return theme;
    }
}
