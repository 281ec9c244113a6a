/*
 * Base service that wraps each framework callback so that failing bookkeeping or subclass hooks
 * are logged rather than thrown. Creation registers the service with the suicide module, listens
 * for shutdown broadcasts, sends a usage event and records the start time. Destruction undoes
 * these steps and reports the elapsed seconds. Bind and start commands are also reported.
 * Subclasses supply behaviour through the four abstract hooks, each called in its own try block
 * after the bookkeeping.
 */
package com.fenrovel.planting.utils;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PluginMarker;

public abstract class SelrorixRootService extends Service implements PluginMarker {
    private Logger logger = LoggerFactory.getLogger(SelrorixRootService.class);
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private SelrorixBroadcastReceiver shutdownReceiver = new SelrorixRootServiceReceiver(this);
    private long startTime;

    protected abstract int handleStartCommand(Intent intent);

    protected abstract void onServiceCreate();

    protected abstract void onServiceDestroy();

    protected abstract IBinder createBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        try {
            String action = intent.getAction();
            String[][] values = new String[][]{{"ua_action", getClass().getName()}, {"action", action}};
            PluginManager.getSwitch().ua("dev_service_bind", values);
        } catch (Exception e) {
            logger.warn(e);
        }
        IBinder resultBinder = null;
        try {
            // If createBinder throws, onBind returns null, and on Android a null binder means
            // clients cannot bind.
            resultBinder = createBinder();
        } catch (Exception e) {
            logger.warn(e);
        }
        return resultBinder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // All bookkeeping shares one try block, so if an early step throws, later steps such as
        // registering the receiver or recording startTime are skipped; onServiceCreate still runs.
        try {
            LoggerFactory.getLogger("SelrorixRootService").debug("oncreate");
            PluginManager.getSuicideModule().addPluginMarker(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SHUTDOWN);
            filter.addAction("android.intent.action.ACTION_SHUTDOWN_IPO");
            this.registerReceiver(this.shutdownReceiver, filter);
            PluginManager.getSwitch().ua("dev_service_create", new String[][]{{"ua_action", getClass().getName()}});
            this.startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            logger.warn(e);
        }
        try {
            this.onServiceCreate();
        } catch (Exception e) {
            logger.warn(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            LoggerFactory.getLogger("SelrorixRootService").debug("ondestory");
            PluginManager.getSuicideModule().removePluginMarker(this);
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, which skips the end-of-service usage event.
            this.unregisterReceiver(this.shutdownReceiver);
            // Whole seconds since onCreate, truncated; for example, 125400 ms gives 125. If
            // startTime was never set, it is 0, and the value becomes seconds since boot.
            long spend = (SystemClock.elapsedRealtime() - startTime) / 1000;
            PluginManager.getSwitch().ua("dev_service_end", new String[][]{{"ua_action", getClass().getName()}, {"dev_value", "" + spend}});
        } catch (Exception e) {
            logger.warn(e);
        }
        try {
            this.onServiceDestroy();
        } catch (Exception e) {
            logger.warn(e);
        }

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // After a sticky restart the intent can be null. getAction then throws
            // NullPointerException, the usage event is skipped, and handleStartCommand still
            // receives the null intent.
            String action = intent.getAction();
            String[][] values = new String[][]{{"ua_action", getClass().getName()}, {"action", action}};
            PluginManager.getSwitch().ua("dev_service_start", values);
        } catch (Exception e) {
            logger.warn(e);
        }
        int result;
        try {
            result = handleStartCommand(intent);
        } catch (Exception e) {
            logger.warn(e);
            // A failing handleStartCommand falls back to the default return value of
            // Service.onStartCommand.
            result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }
}
