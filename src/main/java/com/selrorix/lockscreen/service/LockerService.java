package com.selrorix.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenrovel.planting.utils.SelrorixRootService;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Host of the lock screen process's modules: each start intent goes to the lock screen module's
 * service handler, which starts and stops the modules it names.
 */
public class LockerService extends SelrorixRootService {

    private Logger logger = LoggerFactory.getLogger(LockerService.class);

    @Override
    protected final void onServiceCreate() {
        logger.debug("LockerService onCreate");
    }

    @Override
    protected final int handleStartCommand(Intent intent) {
        PluginManager.getLockscreenModule().getLockscreenSettings().handleServiceIntent(intent, this);
        return Service.START_STICKY;
    }

    @Override
    protected final IBinder createBinder() {
        return null;
    }

    @Override
    protected final void onServiceDestroy() {
        logger.debug("LockerService onDestroy");
        PluginManager.getLockscreenModule().getLockscreenSettings().stop();
    }
}
