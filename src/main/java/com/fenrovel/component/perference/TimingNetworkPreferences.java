/*
 * Gates timed network tasks. markFirstRun stamps the first-run wall time once, and isTimeToRun
 * reports true once that stamp exists and runIntervalMillis has passed. Per task, recordTimerTag
 * saves both the uptime clock and the wall clock. isTimerElapsed accepts that pair only if both
 * clocks moved by about the same amount and uptime has advanced, which rejects tags left from
 * before a reboot or a wall-clock change.
 */
package com.fenrovel.component.perference;

import android.os.SystemClock;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil.TaskName;

public class TimingNetworkPreferences extends PreferenceBase {
	/**
	 * Defaults to 1 ms, so isTimeToRun is true almost as soon as a first run is stamped; certain
	 * product flags raise it to 2,160,000,000 ms (25 days).
	 */
	private long runIntervalMillis;

	public TimingNetworkPreferences() {
		super("timing_network_preference", true, true);
		this.runIntervalMillis = 1L;
		ProviderRegistry.getLockscreen();
		if ((com.fenrovel.util.function.Product.vivo.isEnable())
				|| (com.fenrovel.util.function.Product.oppo.isEnable())
				|| (com.fenrovel.util.function.Product.ginoee_sdk.isEnable())
				|| (com.fenrovel.util.function.Product.gionee.isEnable())
				|| (com.fenrovel.util.function.Product.huawei.isEnable())
				|| (com.fenrovel.util.function.Product.coco.isEnable())) {
			this.runIntervalMillis = 2160000000L;
		}

		if (com.fenrovel.util.function.Product.oppo_new_frame.isEnable()) {
			this.runIntervalMillis = 2160000000L;
		}
	}

	public static TimingNetworkPreferences getInstance() {
		return (TimingNetworkPreferences) TimingNetworkPreferences
				.instantiate(TimingNetworkPreferences.class);
	}

	public final boolean isTimerElapsed(TaskName taskName) {
		boolean elapsed = false;
		String name = taskName.name();
		long elapsedTag = this.getLong("timer_elapsed_tag_" + name, -1);
		long currentTag = this.getLong("timer_current_tag_" + name, -1);
		// A missing tag reads as -1, which means not elapsed.
		if ((elapsedTag >= 0) && (currentTag >= 0)) {
			// Example: with tags saved at uptime 10,000 and wall 1,000,000, and current values of
			// 70,000 and 1,060,000, both clocks moved 60,000, so the check passes. A wall clock
			// set an hour ahead would exceed the 5,000 ms tolerance.
			long elapsedRealtime = SystemClock.elapsedRealtime();
			// uptime and wall clock must have advanced alike since the tags were saved
			if (Math.abs((elapsedRealtime - elapsedTag)
					- (System.currentTimeMillis() - currentTag)) >= 5000) {
				return elapsed;
			}

			// Uptime restarts near zero after a reboot, so a current value not above the saved tag
			// also counts as not elapsed.
			if (elapsedRealtime <= elapsedTag) {
				return elapsed;
			}

			elapsed = true;
		}

		return elapsed;
	}

	public final void markFirstRun() {
		long firstRunTime = this.getLong("timer_first_run_time", -1);
		if (firstRunTime < 0) {
			this.putLong("timer_first_run_time", System.currentTimeMillis());
		}
	}

	public final void recordTimerTag(TaskName taskName) {
		String name = taskName.name();
		this.putLong("timer_elapsed_tag_" + name,
				SystemClock.elapsedRealtime());
		this.putLong("timer_current_tag_" + name, System.currentTimeMillis());
	}

	public final void clearTimerTag(TaskName taskName) {
		this.remove("timer_elapsed_tag_" + taskName.name());
		this.remove("timer_current_tag_" + taskName.name());
		// Also drops the task's last-run time from TimingNetworkListPreferences, which uses the
		// same name as its key.
		TimingNetworkListPreferences.getInstance().remove(taskName.name());
	}

	public final boolean isTimeToRun() {
		boolean timeToRun = false;
		long now = System.currentTimeMillis();
		long firstRunTime = this.getLong("timer_first_run_time", -1);
		// firstRunTime must be positive, so an unset value (-1) never counts as due.
		if (firstRunTime > 0 && (now - firstRunTime >= this.runIntervalMillis)) {
			timeToRun = true;
		}

		return timeToRun;
	}
}
