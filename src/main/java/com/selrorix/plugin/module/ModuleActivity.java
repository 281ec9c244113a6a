/*
 * Base activity that passes its lifecycle, key and result callbacks to a PluginDelegate built by
 * the subclass. Once the delegate reports itself initialized, the activity also takes its assets,
 * class loader, resources, theme and resource path from it. The delegate is created and attached
 * in attachBaseContext, before onCreate, so every later callback can reach it; if the subclass
 * returns null, each method falls back to plain activity behaviour. The getters fall back to the
 * superclass while the delegate is not initialized or when it returns null. Back, key-down and
 * search let the delegate consume the event; the other key callbacks only notify it and then
 * return the superclass result.
 */
package com.selrorix.plugin.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.fenrovel.planting.utils.SelrorixRootActivity;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PluginDelegate;

public abstract class ModuleActivity extends SelrorixRootActivity {
    /**
     * Null when createPluginDelegate returns null, which is why every use below checks for null
     * first.
     */
    private PluginDelegate pluginDelegate;

    private Logger logger4 = LoggerFactory.getLogger(ModuleActivity.class);

    /**
     * Called once from attachBaseContext, so it runs before onCreate; returning null makes this
     * activity behave like a plain activity.
     */
    public abstract PluginDelegate createPluginDelegate();

    @Override
    protected void attachBaseContext(Context baseContext) {
        // super runs first so this activity already has its base context when the delegate
        // receives it along with the activity.
        super.attachBaseContext(baseContext);
        pluginDelegate = createPluginDelegate();
        if (pluginDelegate != null) {
            pluginDelegate.attach(baseContext, this);
        }
    }

    @Override
    public AssetManager getAssets() {
        AssetManager am = null;
        // Plugin assets are used only after the delegate reports itself initialized; before that,
        // or when it yields null, the host's own assets are returned.
        if (pluginDelegate != null && pluginDelegate.isInitialized()) {
            am = pluginDelegate.getAssets();
            logger4.debug("getAssets={}", am);
            if (am == null) {
                am = super.getAssets();
            }
        } else {
            am = super.getAssets();
        }
        return am;
    }

    @Override
    public ClassLoader getClassLoader() {
        ClassLoader cl = null;
        // Same rule as getAssets: an uninitialized delegate or a null loader leaves class loading
        // to the host.
        if (pluginDelegate != null && pluginDelegate.isInitialized()) {
            cl = pluginDelegate.getClassLoader();
            logger4.debug("getClassLoader={}", cl);
            if (cl == null) {
                cl = super.getClassLoader();
            }
        } else {
            cl = super.getClassLoader();
        }
        return cl;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        LayoutInflater li = super.getLayoutInflater();
        li.getContext().getResources();
        // The inflater is returned unchanged; this line logs its context and resources next to
        // this activity's, which may come from the plugin through getResources.
        logger4.debug("[inflate][li={}][context={}][res={}]...[context={}][res={}][asset={}]",
                li, li.getContext(), li.getContext().getResources(), this, getResources(),
                getResources().getAssets());

        return li;
    }

    @Override
    public String getPackageResourcePath() {
        String prn = null;
        // Plugin path when the delegate is initialized and returns one, otherwise the host
        // package's path.
        if (pluginDelegate != null && pluginDelegate.isInitialized()) {
            prn = pluginDelegate.getPackageResourcePath();
            logger4.debug("getPackageResourcePath={}", prn);
            if (prn == null) {
                prn = super.getPackageResourcePath();
            }
        } else {
            prn = super.getPackageResourcePath();
        }
        return prn;
    }

    @Override
    public Resources getResources() {
        Resources resources = null;
        // Resources come from the plugin once it is initialized, so lookups made through this
        // activity resolve against the plugin; a null result falls back to the host's resources.
        if (pluginDelegate != null && pluginDelegate.isInitialized()) {
            resources = pluginDelegate.getResources();
            logger4.debug("getResources={}", resources);
            if (resources == null) {
                resources = super.getResources();
            }
        } else {
            resources = super.getResources();
        }
        return resources;
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = null;
        // Same initialized-and-non-null rule as getResources, so the theme and the resources come
        // from the same source in the usual case.
        if (pluginDelegate != null && pluginDelegate.isInitialized()) {
            theme = pluginDelegate.getTheme();
            logger4.debug("getTheme={}", theme);
            if (theme == null) {
                theme = super.getTheme();
            }
        } else {
            theme = super.getTheme();
        }
        return theme;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result before the delegate does.
        super.onActivityResult(requestCode, resultCode, data);
        if (pluginDelegate != null) {
            pluginDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A true return from the delegate consumes the back press and skips the default handling
        // in the superclass.
        if (pluginDelegate != null && pluginDelegate.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then the delegate gets the saved state and this activity.
        super.onCreate(savedInstanceState);
        if (pluginDelegate != null) {
            pluginDelegate.onCreate(savedInstanceState, this);
        }
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down after the activity's own onDestroy.
        super.onDestroy();
        if (pluginDelegate != null) {
            pluginDelegate.onDestroy();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate may consume the key; only a false return reaches the superclass.
        if (pluginDelegate != null && pluginDelegate.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The delegate's answer is not consulted here; the superclass always decides the return
        // value.
        if (pluginDelegate != null) {
            pluginDelegate.onKeyLongPress(keyCode, event);
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // repeatCount is not passed on; the delegate gets only the key code and the event.
        if (pluginDelegate != null) {
            pluginDelegate.onKeyMultiple(keyCode, event);
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        if (pluginDelegate != null) {
            pluginDelegate.onKeyShortcut(keyCode, event);
        }
        return super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Like long press, multiple and shortcut, key up always falls through to the superclass
        // after notifying the delegate.
        if (pluginDelegate != null) {
            pluginDelegate.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent reaches the activity first, then the delegate.
        super.onNewIntent(intent);
        if (pluginDelegate != null) {
            pluginDelegate.onNewIntent(intent);
        }
    }

    /**
     * This and each lifecycle callback below call the superclass first and only then notify the
     * delegate, so the delegate sees a state the framework has already entered.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pluginDelegate != null) {
            pluginDelegate.onPause();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (pluginDelegate != null) {
            pluginDelegate.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pluginDelegate != null) {
            pluginDelegate.onPostResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (pluginDelegate != null) {
            pluginDelegate.onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (pluginDelegate != null) {
            pluginDelegate.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pluginDelegate != null) {
            pluginDelegate.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pluginDelegate != null) {
            pluginDelegate.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pluginDelegate != null) {
            pluginDelegate.onStop();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (pluginDelegate != null) {
            pluginDelegate.onUserLeaveHint();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (pluginDelegate != null) {
            pluginDelegate.onLowMemory();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // A true return from the delegate consumes the search request; otherwise the default
        // search runs.
        if (pluginDelegate != null && pluginDelegate.onSearchRequested()) {
            return true;
        }
        return super.onSearchRequested();
    }
}
