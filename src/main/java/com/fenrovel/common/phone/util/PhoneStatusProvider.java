/*
 * Answers device, process, network and preference queries for the status module. Most answers are
 * delegated to the resource-info object from getResourceInfo(); locale, time zone, pid and storage
 * state are read directly. onCreate starts the two diagnostic daemon threads when check_ui_thread
 * is enabled. The wallpaper process type gates both checkNotWallpaperProcess and
 * clearPreloadedResources. getHttpClient decides from product flags, release type and update-day
 * counts whether to return a client.
 */
package com.fenrovel.common.phone.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.LongSparseArray;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.SelrorixPreferences;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import org.apache.http.client.HttpClient;

import com.selrorix.plugin.module.PluginConfig;
import com.selrorix.plugin.module.PluginSwitch;

public class PhoneStatusProvider extends BaseStatusProvider implements PluginSwitch {

	private Logger logger = LoggerFactory.getLogger(PhoneStatusProvider.class);
	private String macAddress;

	public PhoneStatusProvider(PluginConfig pluginConfig) {
		super(pluginConfig);
	}

	/**
	 * Reads the named static field of Resources from the system Resources by reflection and
	 * empties it, whether it holds one LongSparseArray or an array of them. Any other type is left
	 * untouched, yet System.gc() is still requested. Runs only on API 16 and up; a missing field
	 * or an access failure is logged, not thrown.
	 */
	@SuppressLint("NewApi")
	private void clearPreloadedCache(String name) {
		try {
			if (Build.VERSION.SDK_INT >= 16) {
				Class<?> resourcesClass = Resources.class;
				Field drawablesField = resourcesClass
						.getDeclaredField(name);
				drawablesField.setAccessible(true);
				Object drawables = drawablesField.get(Resources.getSystem());
				if (drawables instanceof LongSparseArray<?>) {
					((LongSparseArray<?>) drawables).clear();
				} else {
					if (drawables instanceof LongSparseArray<?>[]) {
						LongSparseArray<?>[] longSparseArrays = (LongSparseArray<?>[]) drawables;
						for (LongSparseArray<?> longSparseArray : longSparseArrays) {
							longSparseArray.clear();
						}
					}
				}
				System.gc();
			}
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	@Override
	public final String getMcc() {
		return getResourceInfo().getMcc();
	}

	@Override
	public final String getMnc() {
		return getResourceInfo().getMnc();
	}

	@Override
	public final String getLac() {
		return getResourceInfo().getLac();
	}

	@Override
	public final String getCellId() {
		return getResourceInfo().getCellId();
	}

	@Override
	public final long getChannel() {
		return getResourceInfo().getChannel();
	}

	@Override
	public final int getPaperId() {
		return getResourceInfo().getPaperId();
	}

	/**
	 * Joins language and country with an underscore, e.g. 'en_US'; a locale with no country gives
	 * 'en_'.
	 */
	@Override
	public final String getLanguage() {
		return Locale.getDefault().getLanguage() + "_"
				+ Locale.getDefault().getCountry();
	}

	@Override
	public final String getReservedInfo() {
		return null;
	}

	@Override
	public final String getTimeZoneId() {
		return TimeZone.getDefault().getID();
	}

	@Override
	public final int getPid() {
		return android.os.Process.myPid();
	}

	@Override
	public final String getUserId() {
		return UserInfoPreferences.getInstance().getUid();
	}

	@Override
	public final boolean isWallpaperProcess() {
		return getProcessType() == IStatusProvider.PROCESS_TYPE.wallpaper;
	}

	/**
	 * Throws an unchecked exception when called in the wallpaper process; every other process type
	 * returns normally.
	 */
	@Override
	public final void checkNotWallpaperProcess() {
		if (getProcessType() == IStatusProvider.PROCESS_TYPE.wallpaper) {
			throw new RuntimeException("wallpaper_process");
		}
	}

	/**
	 * Only the wallpaper process drops the system's preloaded drawable and color caches; other
	 * processes leave them in place.
	 */
	@Override
	public final void clearPreloadedResources() {
		if (getProcessType() == IStatusProvider.PROCESS_TYPE.wallpaper) {
			clearPreloadedCache("sPreloadedDrawables");
			clearPreloadedCache("sPreloadedColorStateLists");
			clearPreloadedCache("sPreloadedColorDrawables");
		}
	}

	/**
	 * Only the WIFI, NET and WAP statuses count as available; disconnected, unknown or any other
	 * status gives false.
	 */
	@Override
	public final boolean isNetworkAvailable() {
		IStatusProvider.NetStatus apn = getResourceInfo().getApnStatus();
		logger.info("currentApn:{}", apn);
		return (apn == IStatusProvider.NetStatus.APN_WIFI)
				|| (apn == IStatusProvider.NetStatus.APN_NET)
				|| (apn == IStatusProvider.NetStatus.APN_WAP);
	}

	@Override
	public final IStatusProvider.NetStatus getNetStatus() {
		return getResourceInfo().getApnStatus();
	}

	/**
	 * For Wi-Fi this is 'wifi'. Otherwise it is the net mode stored by getApnStatus, which for a
	 * mobile network is that network's lower-cased extra info and may be null.
	 */
	@Override
	public final String getNetType() {
		return getResourceInfo().getApnStatus() == IStatusProvider.NetStatus.APN_WIFI ? "wifi"
				: getResourceInfo().getNetMode();
	}

	/**
	 * The address is cached only after a Wi-Fi lookup succeeds. When Wi-Fi is not active or no
	 * connection info exists, 'unknown' is returned without caching, so a later call retries. An
	 * exception, such as a missing permission, returns a fixed placeholder.
	 */
	@Override
	public final String getMacAddress() {
		if (macAddress!=null) {
			return macAddress;
		}
		if (getResourceInfo().getApnStatus() == IStatusProvider.NetStatus.APN_WIFI) {
			try {
				WifiManager localWifiManager = (WifiManager) getContext()
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo localWifiInfo = null;
				if (localWifiManager != null) {
					localWifiInfo = localWifiManager.getConnectionInfo();
					if (localWifiInfo != null) {
						macAddress = localWifiInfo.getMacAddress();
						return localWifiInfo.getMacAddress();
					}
				}
			} catch (Exception e) {
				logger.error("not have permission");
				return "00:00:00:00:00:00:00";
			}
		}

		return "unknown";
	}

	/**
	 * Starts disabled. With the first product flag on, the server provider alone decides.
	 * Otherwise all three clauses must hold: either both flags in the first clause are off or the
	 * update-day count is at least 45; each of the last two flags is off, the build is not a
	 * release, or the count is at least 30. For example, a release build with one of those flags
	 * on gets null at 20 days and passes that clause at 30.
	 */
	@Override
	public final HttpClient getHttpClient() {
		boolean enable = false;
		ProviderRegistry.getLockscreen();
		if (Product.zte.isEnable()) {
			enable = ProviderRegistry.getServer().isEnable();
		} else if (((!Product.huawei.isEnable() && !Product.ginoee_sdk.isEnable())
				|| UserInfoPreferences.getInstance().updateDayCount() >= 45)
				&& (!Product.oppo.isEnable()
						|| getReleaseType() != IStatusProvider.ReleaseType.release
						|| UserInfoPreferences.getInstance().updateDayCount() >= 30)
				&& (!Product.oppo_new_frame.isEnable()
						|| getReleaseType() != IStatusProvider.ReleaseType.release
						|| UserInfoPreferences.getInstance().updateDayCount() >= 30)) {
			enable = true;
		}

		return enable ? getResourceInfo().createHttpClient() : null;
	}

	@Override
	public final boolean isReady() {
		return getResourceInfo().isReady();
	}

	@Override
	public final Boolean isFirstStart() {
		return Boolean.valueOf(PetSysStatusPreference.getInstance().isFirstRun());
	}

	/**
	 * Looks up the process name mapped to the given type, then walks the running app processes
	 * until one has that name and returns its pid. An unmapped type or no match returns 0.
	 */
	@Override
	public final int getProcessId(IStatusProvider.PROCESS_TYPE paramProcessType) {
		ActivityManager localActivityManager = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String str = (String) getProcessTypes().get(paramProcessType);
		if (str != null) {
			Iterator<RunningAppProcessInfo> localIterator = localActivityManager
					.getRunningAppProcesses().iterator();
			RunningAppProcessInfo localRunningAppProcessInfo;
			do {
				if (!localIterator.hasNext())
					return 0;
				localRunningAppProcessInfo = (RunningAppProcessInfo) localIterator
						.next();
			} while (!str.equals(localRunningAppProcessInfo.processName));
			int i = localRunningAppProcessInfo.pid;
			return i;
		}
		return 0;
	}

	/**
	 * Writes through the named store opened with the flag true and reports true without checking
	 * the write.
	 */
	@Override
	@Deprecated
	public final boolean putPreference(String name, String key, String value) {
		SelrorixPreferences.getInstance(name, true).putString2(key, value);
		return true;
	}

	@Override
	@Deprecated
	public final String getPreference(String name, String key) {
		return SelrorixPreferences.getInstance(name, true)
				.getString(key, null);
	}

	@Override
	public boolean functionEnable(String name) {
		Function function = Function.valueOfDefault(name);
		return function.isEnable();
	}

	@Override
	public IModuleProvider.MODULE_NAME moduleName() {
		return IModuleProvider.MODULE_NAME.status;
	}

	/**
	 * ThreadHelper.getInstance() runs first. Only with check_ui_thread enabled are the block
	 * monitor and override checker started, as daemons so they do not keep the process alive. The
	 * logged time covers these steps, not super.onCreate().
	 */
	@Override
	protected void onCreate() {
		super.onCreate();
		long start = System.currentTimeMillis();
		ThreadHelper.getInstance();
		if (Function.check_ui_thread.isEnable()) {
			Thread mainThreadBlockMonitor = new MainThreadBlockMonitor();
			mainThreadBlockMonitor.setDaemon(true);
			mainThreadBlockMonitor.start();

			Thread overrideChecker = new OverrideChecker();
			overrideChecker.setDaemon(true);
			overrideChecker.start();
		}

		logger.info("application status init use time:{}ms",
				System.currentTimeMillis() - start);
	}

	/**
	 * Copies only two-element rows of props into the map as key/value pairs and skips rows of any
	 * other length. A null props still logs the event, with no pairs added.
	 */
	@Override
	public void ua(String eventName, String[][] props) {
		IUaMap uaMap = UaTracker.creatUaMap();
		if (props != null) {
			for (String[] kv : props) {
				if (kv.length == 2) {
					uaMap.append(kv[0], kv[1]);
				}
			}
		}
		UaTracker.log(eventName, uaMap);
	}

	/**
	 * Maps each of the six known package names to its own fixed app id constant; any other package
	 * gets null.
	 */
	@Override
	public final String getWeixinAppId() {
		String packageName = getPackageName();
		if ("com.selrorix".equals(packageName)) {
			return "WEIXIN_APP_ID_1";
		} else if ("com.selrorix.stage".equals(packageName)) {
			return "WEIXIN_APP_ID_2";
		} else if ("com.selrorix.wallpaper.resource.number256000"
				.equals(packageName)) {
			return "WEIXIN_APP_ID_3";
		} else if ("com.selrorix.wallpaper.resource.number5201"
				.equals(packageName)) {
			return "WEIXIN_APP_ID_4";
		} else if ("com.selrorix.wallpaper.resource.number292475"
				.equals(packageName)) {
			return "WEIXIN_APP_ID_5";
		} else if ("com.selrorix.oppo.wallpaper".equals(packageName)) {
			return "WEIXIN_APP_ID_6";
		}
		return null;
	}

	/**
	 * 'mounted' is the value of Environment.MEDIA_MOUNTED; any exception is logged and yields
	 * false.
	 */
	@Override
	public final boolean isSdcardMounted() {
		boolean flag = false;
		try {
			flag = Environment.getExternalStorageState()
					.equals("mounted");
			logger.debug("[sdcard mounted] [{}] [{}]", Environment
					.getExternalStorageState(), flag);
		} catch (Exception e) {
			logger.error("", e);
		}
		return flag;
	}

	/**
	 * 'removed' is the value of Environment.MEDIA_REMOVED; unlike the mounted check, exceptions
	 * propagate to the caller.
	 */
	@Override
	public final boolean isSdcardRemoved() {
		return Environment.getExternalStorageState().equals("removed");
	}

}
