/*
 * Records, per TaskName, the wall-clock time at which a task last ran.
 */
package com.fenrovel.component.perference;

import com.fenrovel.planting.utils.EnumUtil.TaskName;

public class TimingNetworkListPreferences extends PreferenceBase {
	public TimingNetworkListPreferences() {
		super("timing_network_list_preference", true, true);
	}

	public static TimingNetworkListPreferences getInstance() {
		return (TimingNetworkListPreferences) TimingNetworkListPreferences
				.instantiate(TimingNetworkListPreferences.class);
	}

	private void saveTaskTime(TaskName taskName, long time) {
		if (taskName != null) {
			String key = taskName.name();
			// A time of zero or less is not written for a key that was never stored, so clearing
			// an unknown task creates no entry. An existing key is overwritten, so clearTaskTime
			// leaves 0 stored.
			if ((!this.contains(key)) && (time <= 0)) {
				return;
			} else {
				this.putLong(key, time);
			}
		}
	}

	public final void recordTaskRun(TaskName taskName) {
		this.saveTaskTime(taskName, System.currentTimeMillis());
	}

	public final long getTaskTime(TaskName taskName) {
		// An unset key reads as 0; a null taskName throws here, although saveTaskTime ignores
		// null.
		return this.getLong(taskName.name(), 0);
	}

	public final void clearTaskTime(TaskName taskName) {
		this.saveTaskTime(taskName, 0);
	}
}
