/*
 * Runs one pass over the recorded timing tasks when a trigger fires, running each one whose
 * trigger flags, readiness and elapsed time allow it. The trigger type travels through getTaskData
 * so OperatingStartTaskCreator can rebuild the task. run walks the list preferences, looks each
 * key up in TimingNetworkProvider.tasks and asks canRun. canRun reads the provider's shared
 * doTaskWithoutCondition flag and clears it when set.
 */
package com.fenrovel.component.timing;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.perference.TimingNetworkListPreferences;
import com.fenrovel.component.perference.TimingNetworkPreferences;
import com.fenrovel.component.provider.ITimingNetworkProvider.TRIGGER_TYPE;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.planting.utils.EnumUtil.TaskName;

import java.util.Map;

class OperatingStartTask extends AbstractSelrorixTask {

	private TRIGGER_TYPE type;

	OperatingStartTask(final TRIGGER_TYPE type) {
		this.type = type;
	}

	@Override
	public Bundle getTaskData() {
		final Bundle data = new Bundle();
		// Stored by enum name; OperatingStartTaskCreator turns it back with valueOf.
		data.putString("type", type.name());
		return data;
	}

	@Override
	public SelrorixTaskType getSelrorixTaskType() {

		return SelrorixTaskType.OperatingStartTask;
	}

	@Override
	public void run(Context context) {
		TimingNetworkProvider.LOG.info("TimingNetworkServerTask running, type : {}", type.name());
		final TimingNetworkPreferences timingPrefs = TimingNetworkPreferences
		.getInstance();
		// Nothing runs until the timing preferences report it is time to run; otherwise the pass
		// only logs.
		if (timingPrefs.isTimeToRun()) {
			TimingNetworkProvider.LOG.info("first time ready");

			final Map<String, ?> map = TimingNetworkListPreferences
					.getInstance().getAll();
			for (final String key : map.keySet()) {
				TimingNetworkProvider.LOG.info("task : {}", key);
				final Object obj = map.get(key);
				// Only Long values, read as last run times, count; keys whose value has another
				// type are skipped.
				if (obj instanceof Long) {
					try {
						// A key that is not a TaskName name makes valueOf throw; the catch below
						// logs it and moves on to the next key.
						final TaskName taskName = TaskName.valueOf(key);
						final ITimingNetworkTask timingTask = ((ITimingNetworkTask) TimingNetworkProvider.tasks
								.get(taskName));

						if (timingTask == null) {
							TimingNetworkProvider.LOG.error("OperatingStartTask allTastMap is error, mapSize={}, taskName={}",
									TimingNetworkProvider.tasks.size(), taskName);
							return;
						}

						if (canRun(timingTask, type, map.get(key))
								&& taskName != null) {
							TimingNetworkProvider.LOG.info("task : {} running", timingTask
									.taskName());
							// The run is recorded before the task runs, so it stays recorded even
							// if run throws.
							TimingNetworkListPreferences.getInstance()
									.recordTaskRun(taskName);
							timingTask
									.run(ProviderRegistry.getContext());
						} else {
							TimingNetworkProvider.LOG.warn("task : {} can't run!", timingTask
									.taskName());
						}
					} catch (Exception e) {
						TimingNetworkProvider.LOG.warn("",e);
					}
				}
			}

		} else {
			TimingNetworkProvider.LOG.warn("first time not  ready,");
		}
		
	}

	private boolean canRun(final ITimingNetworkTask task,
			final TRIGGER_TYPE type, final Object object) {
		if (object instanceof Long) {
			final long lastRunTime = (Long) object;

			boolean isTypeCan = false;
			boolean isFocus = false;

			if (TimingNetworkProvider.doTaskWithoutCondition) {
				TimingNetworkProvider.LOG.debug("canRun doTask == true");
				TimingNetworkProvider.doTaskWithoutCondition = false;
				return true;
			} else {
				if (type != null) {
					switch (type) {
					case NET_CHANGE:
						isTypeCan = task.isNetChangeTrigger();
						break;
					case USER_OPERATION:
						isTypeCan = task.isUserOperationTrigger();
						break;
					case MAIN_ACTIVITY:
						isTypeCan = task.isMainActivityTrigger();
						// A forced main-activity trigger returns true at once, skipping
						// canRunnable and the elapsed-time check.
						isFocus = task.isForceMainActivityTrigger();
						break;
					case TIMER:
						isTypeCan = task.isTimerTrigger();
						break;
					default:
						break;
					}
				}

				if (isFocus) {
					return true;
				} else {
					if (isTypeCan && task.canRunnable()) {
						final long now = System.currentTimeMillis();

						long frequency = task.frequency();
						
						if (type == TRIGGER_TYPE.TIMER) {
							// Timer triggers allow an earlier run: a frequency of 3600000 ms
							// becomes 2880000, which is below MIN_FREQUENCY and so is raised to
							// 3000000.
							frequency = (long) (frequency * 0.8);

							if (frequency < TimingNetworkProvider.MIN_FREQUENCY) {
								frequency = TimingNetworkProvider.MIN_FREQUENCY;
							}
						}


						TimingNetworkProvider.LOG.debug("canRun task={}, result={}",
								task.taskName(), now - lastRunTime- frequency);

						// True when the clock is now earlier than the last run, or more than
						// frequency milliseconds have passed since it.
						return now < lastRunTime
								|| now - lastRunTime > frequency;
					}
				}
			}
		}
		return false;
	}

	@Override
	public long timeOut() {
		return 5 * 60 * 1000l;
	}
}
