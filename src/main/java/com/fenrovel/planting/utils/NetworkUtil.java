/*
 * Decides whether network work may run now. canConnectNetwork checks the timing preference first,
 * then the wifi-only function against the current network type, then general availability. The
 * first check that fails logs a warning and returns false.
 */
package com.fenrovel.planting.utils;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.perference.TimingNetworkPreferences;
import com.fenrovel.component.provider.IStatusProvider.NetStatus;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Function;

/* 网络工具类 */
public class NetworkUtil {

	/**
	 * Created eagerly; getInstance returns it, though canConnectNetwork is static and needs no
	 * instance.
	 */
	private static NetworkUtil instance = new NetworkUtil();

    private static Logger logger = LoggerFactory.getLogger(NetworkUtil.class);

	public static NetworkUtil getInstance() {
		return instance;
	}

	public static boolean canConnectNetwork() {
		boolean result = false;
        if (!TimingNetworkPreferences.getInstance().isTimeToRun()) {
            logger.warn("canConnectNetWork result == false");
        } else if (Function.network_controller_just_wifi.isEnable()
                && ProviderRegistry.getStatus().getNetStatus() != NetStatus.APN_WIFI) {
            logger.warn("canConnectNetWork Function network_controller result == false");
        } else if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
            logger.warn("canConnectNetWork net is unenble result == false");
        } else {
            logger.debug("canConnectNetWork result == true");
            result = true;
        }
		return result;
	}
}
