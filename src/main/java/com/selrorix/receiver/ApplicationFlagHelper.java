/*
 * Reads and clears a per-package flag kept in AdvertiseInstallPreferences, so that each stored
 * value other than "0" is reported once and then removed.
 */
package com.selrorix.receiver;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.perference.AdvertiseInstallPreferences;

class ApplicationFlagHelper {
	private static Logger log = LoggerFactory.getLogger(ApplicationFlagHelper.class);

	private static ApplicationFlagHelper instance = new ApplicationFlagHelper();

	private ApplicationFlagHelper() {
	}

	static ApplicationFlagHelper getInstance() {
		return instance;
	}

	/**
	 * Static, so the singleton is not needed to call it. A missing key reads as "0" and returns
	 * false. Any other value, e.g. "1", is removed and logged and the method returns true, so a
	 * second call for the same package returns false.
	 */
	static boolean consumeAppFlag(String pkgName) {
		String value = AdvertiseInstallPreferences.getInstance().getString(pkgName, "0");
		if (!"0".equals(value)) {
			AdvertiseInstallPreferences.getInstance().remove(pkgName);
			log.info("[application] [{}] [{}]", pkgName, value);
			return true;
		}
		return false;
	}

}
