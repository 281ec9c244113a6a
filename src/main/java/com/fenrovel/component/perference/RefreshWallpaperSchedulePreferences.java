/*
 * Stores the wallpaper refresh schedule as a string count of minutes, a refresh on/off flag that
 * defaults to true, and a download_status marker set to "0" for pending or "1" for done.
 */
package com.fenrovel.component.perference;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class RefreshWallpaperSchedulePreferences extends PreferenceBase {
	private static Logger logger;

	static {
		RefreshWallpaperSchedulePreferences.logger = LoggerFactory
				.getLogger(RefreshWallpaperSchedulePreferences.class);
	}

	public RefreshWallpaperSchedulePreferences() {
		super("refresh_wallpaper_schedule");
	}

	public static RefreshWallpaperSchedulePreferences getInstance() {
		return (RefreshWallpaperSchedulePreferences) RefreshWallpaperSchedulePreferences
				.instantiate(RefreshWallpaperSchedulePreferences.class);
	}

	public final void setRefreshSchedule(String schedule) {
		this.putString("key_refresh_schedule", schedule);
	}

	public final void setRefresh(boolean refresh) {
		this.putBoolean("key_is_refresh", refresh);
	}

	public final long getRefreshIntervalMillis() {
		String schedule = this.getString("key_refresh_schedule", "360");
		RefreshWallpaperSchedulePreferences.logger.info(
				"[RefreshWallpaperSchedulePerference] time {}", schedule);
		// Converts minutes to milliseconds: the default "360" gives 360 × 60 × 1000 = 21,600,000.
		// A value that parseLongOr cannot read falls back to 0, which gives an interval of 0.
		return (StringUtils.parseLongOr(schedule, 0L) * 60) * 1000;
	}

	public final boolean isRefresh() {
		return this.getBoolean("key_is_refresh", true);
	}

	public final void markDownloadPending() {
		this.putString("download_status", "0");
	}

	public final void markDownloadDone() {
		this.putString("download_status", "1");
	}

	public final String getRefreshSchedule() {
		// Unlike getRefreshIntervalMillis, this returns "0" rather than "360" when nothing is
		// stored.
		return this.getString("key_refresh_schedule", "0");
	}
}
