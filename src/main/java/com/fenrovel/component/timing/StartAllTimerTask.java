/*
 * Walks every key in the list preferences and starts a TimerStartTask through the task service for
 * each timer-triggered task not already tagged in the timing preferences. Recording the tag before
 * starting keeps a later pass, or regTask, from starting the same timer again while the tag stays.
 */
package com.fenrovel.component.timing;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.perference.TimingNetworkListPreferences;
import com.fenrovel.component.perference.TimingNetworkPreferences;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.planting.utils.EnumUtil.TaskName;

import java.util.Map;

class StartAllTimerTask extends AbstractSelrorixTask {

	@Override
	public Bundle getTaskData() {

		// No data is needed, since StartAllTimerTaskCreator ignores the Bundle it gets.
		return null;
	}

	@Override
	public SelrorixTaskType getSelrorixTaskType() {
		return SelrorixTaskType.StartAllTimerTask;
	}

	@Override
	public void run(final Context context) {
		try {
			final TimingNetworkPreferences timingPrefs = TimingNetworkPreferences
			.getInstance();
			TimingNetworkProvider.LOG.info("Start AllTimerTask!");

			final Map<String, ?> map = TimingNetworkListPreferences
					.getInstance().getAll();
			TimingNetworkProvider.LOG.info("map size : {} ", map.size());

			// Unlike OperatingStartTask, every key is tried whatever the type of its stored value.
			for (final String key : map.keySet()) {
				try {
					final TaskName taskName = TaskName.valueOf(key);
					final ITimingNetworkTask timingTask = ((ITimingNetworkTask) TimingNetworkProvider.tasks
							.get(taskName));
					if (timingTask == null) {
						TimingNetworkProvider.LOG.error("StartAllTimerTask allTastMap is error, mapSize={}, taskName={}",
								TimingNetworkProvider.tasks.size(), taskName);
						return;
					}
					if (timingTask.isTimerTrigger()) {
						// When isTimerElapsed is true the task is only logged as already
						// registered and not started again.
						if (!timingPrefs
								.isTimerElapsed(timingTask.taskName())) {
							timingPrefs
									.recordTimerTag(timingTask.taskName());
							TimingNetworkProvider.LOG.info("Start Task : {}", timingTask
									.taskName());
							ProviderRegistry.getTaskService().startTask(
									context,
									new TimerStartTask(timingTask));
						} else {
							TimingNetworkProvider.LOG.warn("has reg ,Task : {} ", timingTask
									.toString());
						}
					}
				} catch (Exception e) {
					// An unknown key or a failure starting one task is logged here and the loop
					// goes on.
					TimingNetworkProvider.LOG.warn(e);
				}

			}

		} catch (Exception e) {
			TimingNetworkProvider.LOG.warn("",e);
		}

	}
}
