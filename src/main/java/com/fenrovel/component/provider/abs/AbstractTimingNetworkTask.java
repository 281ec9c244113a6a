/*
 * Decides whether a timed network task may run and which events trigger it. canRunnable checks
 * NetworkUtil first and then the NetStatus from ProviderRegistry, and the run interval comes from
 * PushMessagePreferences.
 */
package com.fenrovel.component.provider.abs;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.IStatusProvider.NetStatus;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.NetworkUtil;

public abstract class AbstractTimingNetworkTask implements ITimingNetworkTask {
    private static Logger log = LoggerFactory.getLogger(AbstractTimingNetworkTask.class);

    /**
     * Starts from false and sets true on only two paths, so any status other than the three APN
     * values checked below, null included, leaves the task unable to run.
     */
    @Override
    public boolean canRunnable() {
        boolean canRun = false;

        if (NetworkUtil.getInstance().canConnectNetwork() == false) {
            log.warn("[TimingNetworkTask] [NetWorkController] ,return false");
        } else {

            // Reached only once NetworkUtil reports a connection; the status then chooses between
            // an unconditional run and a screen-dependent one.
            IStatusProvider.NetStatus status = ProviderRegistry.getStatus().getNetStatus();
            // Calling equals on the constant keeps a null status from throwing.
            if (NetStatus.APN_WIFI.equals(status)) {
                log.info("[TimingNetworkTask] NetStatus.APN_WIFI,return true ");
                canRun = true;
            } else if (NetStatus.APN_WAP.equals(status)
                    || NetStatus.APN_NET.equals(status)) {
                log.info("[TimingNetworkTask] NetStatus. 2G,return true ");
                // on mobile data, only run while the screen is not locked
                if (ContextUtil.isScreenLocked() == false) {
                    log.info("[TimingNetworkTask] is not ScreenLocked,return true ");
                    
                    canRun = true;
                } else {
                    log.warn("[TimingNetworkTask]isScreenLocked ,return false");
                }
            }
        }
        return canRun;
    }

    /**
     * Re-read from preferences on each call, so a changed push frequency is seen at the next
     * query.
     */
    @Override
    public long frequency() {
        return PushMessagePreferences.getInstance().getPushFrequency();
    }

    /**
     * Of the trigger flags, only the forced main-activity one is off; main activity, network
     * change, timer and user operation all trigger by default.
     */
    @Override
    public boolean isForceMainActivityTrigger() {
        return false;
    }

    @Override
    public boolean isMainActivityTrigger() {
        return true;
    }

    @Override
    public boolean isNetChangeTrigger() {
        return true;
    }

    @Override
    public boolean isTimerTrigger() {
        return true;
    }

    @Override
    public boolean isUserOperationTrigger() {
        return true;
    }
}
