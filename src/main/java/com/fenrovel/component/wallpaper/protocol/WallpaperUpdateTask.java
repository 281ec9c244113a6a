/*
 * A scheduled network task that refreshes the currently set wallpaper. canRunnable requires Wi-Fi
 * when the Wi-Fi-only preference is on, and frequency returns the refresh interval stored in
 * preferences. run fetches the wallpaper's data from the server, downloads its resources, then
 * queues a WallpaperUpdateAction for the engine.
 */
package com.fenrovel.component.wallpaper.protocol;

import android.content.Context;

import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.perference.RefreshWallpaperSchedulePreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.WallpaperSetting;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class WallpaperUpdateTask extends AbstractTimingNetworkTask {
    private static Logger log = LoggerFactory.getLogger(WallpaperUpdateTask.class);

    @Override
    public boolean canRunnable() {
        // With the Wi-Fi-only setting on, the Wi-Fi check replaces the base class rule instead of
        // adding to it; with the setting off, only the base rule applies.
        if (DefinedXmlPreferences.getInstance().isWifiWallpaperAutoUpdate()) {
            return ProviderRegistry.getStatus().getNetStatus() == IStatusProvider.NetStatus.APN_WIFI;
        }
        return super.canRunnable();
    }

    @Override
    public long frequency() {
        // The interval is returned exactly as stored, with no bounds applied here.
        long c = RefreshWallpaperSchedulePreferences.getInstance().getRefreshIntervalMillis();

        log.debug("WallpaperUpdateTask frequency {}", c);
        return c;
    }

    @Override
    public void run(Context context) {

        String id = WallpaperSetting.getWallpaper();
        boolean isRefresh = RefreshWallpaperSchedulePreferences.getInstance().isRefresh();
        // Nothing is updated when auto-refresh is off or no wallpaper id is set; both values are
        // logged to show which one stopped it.
        if (!isRefresh || StringUtils.isEmpty(id)) {
            log.debug("WallpaperUpdateTask not update, refresh:{} wallpaper_id:{}", isRefresh, id);
            return;
        }
        log.debug("WallpaperUpdateTask run start {}", id);
        String wallpaper = id;
        log.debug("WallpaperUpdateTask updateFromServer start {}", wallpaper);
        // The server update, the download and the engine action run in this order, each starting
        // after the previous call returns, all for the same id.
        WallpaperUpdateManager.getInstance().updateFromServer(id);
        log.debug("WallpaperUpdateTask updateFromServer end {}", wallpaper);

        log.debug("WallpaperUpdateTask downloadAll start {}", wallpaper);
        WallpaperUpdateManager.getInstance().downloadAll(id);
        log.debug("WallpaperUpdateTask downloadAll end {}", wallpaper);

        log.debug("WallpaperUpdateTask javaCallEngine start {}", wallpaper);
        // The action is handed to the cross provider to be queued rather than run on this thread.
        ProviderRegistry.getCross().addAction((ActionTask) new WallpaperUpdateAction());
        log.debug("WallpaperUpdateTask javaCallEngine end {}", wallpaper);

        log.debug("WallpaperUpdateTask run end {}", wallpaper);

    }

    @Override
    public EnumUtil.TaskName taskName() {
        return EnumUtil.TaskName.wallpaper_update;
    }

}
