/*
 * Base FragmentActivity that logs each lifecycle step and reports it to PluginManager's suicide
 * module after the framework's own step has run. Create, start, resume, stop and destroy pass the
 * activity itself, while pause passes nothing. onNewIntent only logs.
 */
package com.fenrovel.planting.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.selrorix.R;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

@SuppressLint("HandlerLeak")
public abstract class SelrorixRootActivity extends FragmentActivity {
    private Logger logger = LoggerFactory.getLogger(SelrorixRootActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginManager.getSuicideModule().onActivityCreate(this);
        logger.debug("__root_onCreate(){}", this);
    }

    @Override
    protected void onDestroy() {
        logger.debug("__root_onDestroy(){}", this);
        super.onDestroy();
        PluginManager.getSuicideModule().onActivityDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.debug("__root_onNewIntent(){}", this);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        logger.debug("__root_onPause(){}", this);
        super.onPause();
        PluginManager.getSuicideModule().onActivityPause();

    }

    @Override
    protected void onResume() {
        logger.debug("__root_onResume(){}", this);
        super.onResume();
        PluginManager.getSuicideModule().onActivityResume(this);
        // The normal theme is applied on every resume, after the module has been notified, so it
        // is reapplied each time the activity returns to the foreground.
        setTheme(R.style.normal);
    }

    @Override
    protected void onStart() {
        super.onStart();
        logger.debug("__root_onStart(){}", this);
        PluginManager.getSuicideModule().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        logger.debug("__root_onStop(){}", this);
        super.onStop();
        PluginManager.getSuicideModule().onActivityStop(this);
    }

    /**
     * Goes through super, so it returns the framework's theme even if a subclass overrides
     * getTheme; being final, it cannot itself be overridden.
     */
    public final Resources.Theme getActivityTheme() {
        return super.getTheme();
    }

    public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }
}
