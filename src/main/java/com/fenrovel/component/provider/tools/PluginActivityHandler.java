/*
 * When a plugin is loaded, gives the activity its own resources built from the plugin's file.
 * attach makes a new AssetManager, points it at the plugin path through reflection, and wraps it
 * in Resources that use the host activity's display metrics and configuration. It then builds a
 * theme copied from the host's theme. getTheme, getResources and getAssets return these objects
 * and are null before attach, or when no plugin info exists. The class loader and package resource
 * path come from the registry context instead. onActivityCreate logs both themes when a plugin
 * theme exists.
 */
package com.fenrovel.component.provider.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.plugin.module.PluginManager;
import com.selrorix.plugin.module.abs.AbstractActivityModule;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class PluginActivityHandler extends AbstractActivityModule {
    private Logger logger = LoggerFactory.getLogger("AbstractModuleActivityHandler");
    private Resources.Theme theme;
    private Resources resources;
    private AssetManager assetManager;

    // Loads the plugin's resources through a private AssetManager and builds a theme from them
    @Override
    public final void attach(Context context, Activity activity) {
        super.attach(context, activity);
        if (PluginManager.getPluginInfo() != null) {
            try {
                // AssetManager's no-arg constructor and addAssetPath are not public Android API,
                // hence Class.newInstance and reflection; the int that addAssetPath returns is
                // only logged.
                AssetManager assetManager = (AssetManager) AssetManager.class.newInstance();
                AssetManager assetManager2 = assetManager;
                Object invoke = assetManager.getClass().getMethod("addAssetPath", new Class[]{String.class}).invoke(assetManager, new Object[]{PluginManager.getPluginInfo().getPath()});
                // This stays null if the reflection throws, and attach then returns without
                // building the resources or the theme.
                this.assetManager = assetManager2;
                this.logger.debug("loadResources_invoke_addAssetPatxh2={}", (Integer) invoke);
            } catch (Exception e) {
                this.logger.error("", e);
                return;
            }
            // Taking the host activity's display metrics and configuration makes the plugin's
            // resources resolve density and locale qualifiers the same way the host's do.
            Resources resources = getActivity().getResources();
            this.resources = new Resources(this.assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            this.theme = this.resources.newTheme();
            // Copies the host activity's theme attributes onto the plugin theme. The activity must
            // be a SelrorixRootActivity or this cast throws.
            this.theme.setTo(((SelrorixRootActivity) getActivity()).getActivityTheme());
        }
    }

    @Override
    public final Resources.Theme getTheme() {
        return this.theme;
    }

    @Override
    public final Resources getResources() {
        return this.resources;
    }

    @Override
    public final AssetManager getAssets() {
        return this.assetManager;
    }

    @Override
    public final ClassLoader getClassLoader() {
        // Classes are loaded through the registry context's loader, not one tied to the plugin
        // path.
        return ProviderRegistry.getContext().getClassLoader();
    }

    @Override
    public final String getPackageResourcePath() {
        return ProviderRegistry.getContext().getPackageResourcePath();
    }

    @Override
    public void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        // Only runs once attach has built a plugin theme.
        if (this.theme != null) {
            Log.d("talven", "mTheme.dump-----");
            this.theme.dump(0, "talven", "theme___");
            Log.d("talven", "ProviderFactory.getContext().getTheme().dump-----");
            ProviderRegistry.getContext().getTheme().dump(0, "talven", "theme___");
        }
    }
}
