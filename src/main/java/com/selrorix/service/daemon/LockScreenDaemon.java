package com.selrorix.service.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenrovel.component.perference.LockerServicePreference;
import com.fenrovel.component.provider.IModuleProvider;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Keeps the lock screen service running: while started, an alarm starts the service again every
 * few minutes with the extra isDaemon, so a killed service comes back with its modules.
 */
public class LockScreenDaemon {
    private static final long INTERVAL = 5 * 60 * 1000L;
    private static LockScreenDaemon instance;
    private Logger log = LoggerFactory.getLogger(LockScreenDaemon.class);

    public static synchronized LockScreenDaemon getInstance() {
        if (instance == null) {
            instance = new LockScreenDaemon();
        }
        return instance;
    }

    /**
     * A wake-up from the daemon goes on only while some module is still switched on for the
     * service.
     */
    public final boolean daemonCheck(Service service, boolean fromDaemon) {
        if (!fromDaemon) {
            return true;
        }
        for (IModuleProvider.MODULE_NAME name : IModuleProvider.MODULE_NAME.values()) {
            if (LockerServicePreference.getInstance().isModuleEnabled(name)) {
                return true;
            }
        }
        log.info("daemon check: no module enabled");
        return false;
    }

    public final void startDaemon(Service service, String tag) {
        log.info("startDaemon:{}", tag);
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL,
                createIntent(service));
    }

    /**
     * Cancels the alarm; with stopService the service is stopped as well.
     */
    public final void stopDaemon(Service service, boolean stopService) {
        log.info("stopDaemon stopService:{}", stopService);
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createIntent(service));
        if (stopService) {
            service.stopSelf();
        }
    }

    private static PendingIntent createIntent(Service service) {
        Intent intent = new Intent(service, service.getClass());
        intent.putExtra("isDaemon", true);
        return PendingIntent.getService(service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
