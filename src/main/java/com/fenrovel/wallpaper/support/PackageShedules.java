/*
 * Decides whether a scheduled fetch is due: isDue() reads an interval string for the key from the
 * stored schedules document, converts it with parseInterval(), and compares the saved last send
 * time plus that interval with the current time. resetLastSend() stores 0, so the next check is
 * due unless the interval exceeds the current epoch time.
 */
package com.fenrovel.wallpaper.support;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public final class PackageShedules {

	private Logger log = LoggerFactory.getLogger(getClass());

	// accepts values such as "6h", "30m" or "45s"; anything else falls back to six hours
	private long parseInterval(String format) {
		try {
			// A non-numeric amount becomes 0 through parseIntOr, so "xh" gives 0 rather than the
			// default; "30m" gives 1,800,000.
			if (format.endsWith("h")) {
				return StringUtils.parseIntOr(format.substring(0, format.length() - 1), 0) * 60 * 60 * 1000;
			} else if (format.endsWith("m")) {
				return StringUtils.parseIntOr(format.substring(0, format.length() - 1), 0) * 60 * 1000;
			} else if (format.endsWith("s")) {
				return StringUtils.parseIntOr(format.substring(0, format.length() - 1), 0) * 1000;
			}
		} catch (Exception e) {
			log.warn("", e);
		}
		return 6 * 60 * 60 * 1000;
	}

	public static void resetLastSend(SheduleKey key) {
		DefinedXmlPreferences.getInstance().putString("last_send_package_" + key.getKey(), "0");
	}

	/**
	 * A missing document or key leaves the interval at 0, and a missing or unparsable last time
	 * counts as 0, so either case is due; an interval of 6h with a last send of 1,000,000 is due
	 * once now exceeds 22,600,000.
	 */
	public final boolean isDue(SheduleKey key) {
		String fixKey = key.getKey();
		DataStorage shedules = ProviderRegistry.getDocument().read("schedules");
		long shedule = 0;
		if (shedules != null) {
			Object obj = shedules.get(fixKey);
			log.debug("shedule:" + fixKey + ",value:" + obj);
			if (obj != null) {
				String value = obj.toString();
				shedule = parseInterval(value);
			}
		} else {
			log.debug("shedule is null");
		}
		long lastSendTime = StringUtils.parseLongOr(DefinedXmlPreferences.getInstance().getString("last_send_package_" + key.getKey(), null),
				0L);
		long now = System.currentTimeMillis();
		boolean result = (lastSendTime + shedule) < now;
		log.debug("key:" + key.getKey() + ",shedule:" + shedule + ",lastSendTime:" + lastSendTime + ",now:" + now + ",result:" + result);
		return result;
	}

	/**
	 * Each key names both the schedule entry and the suffix of its last_send_package_ preference.
	 */
	public enum SheduleKey {
		wallpaper_list("wallpaper_list"), wallpaper_tag("wallpaper_tag");

		private String key = null;

		private SheduleKey(String key) {
			this.key = key;
		}

		public final String getKey() {
			return key;
		}
	}
}
