/*
 * Wraps one timing task so the task service can run it on a cycle equal to the task's frequency
 * and rebuild it from its TaskName through TimerStartTaskCreator. Each run repeats the timer
 * checks of OperatingStartTask.canRun against the task's stored last run time and, if they pass,
 * records the run and calls the wrapped task.
 */
package com.fenrovel.component.timing;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.perference.TimingNetworkListPreferences;
import com.fenrovel.component.perference.TimingNetworkPreferences;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;

class TimerStartTask extends AbstractSelrorixTask {

	private ITimingNetworkTask task;

	public TimerStartTask(final ITimingNetworkTask task) {
		this.task = task;
	}

	@Override
	public long cycleTime() {
		return task.frequency();
	}

	@Override
	public Bundle getTaskData() {
		final Bundle data = new Bundle();
		data.putString("taskName", task.taskName().name());
		return data;
	}

	@Override
	public SelrorixTaskType getSelrorixTaskType() {
		return SelrorixTaskType.TimerStartTask;
	}

	@Override
	public String identifier() {
		// Depends only on the wrapped task's class, so separate wrappers of the same task, as
		// built in unregTask, share one identifier.
		return task.getClass().getName();
	}

	@Override
	public void run(final Context context) {
		final TimingNetworkPreferences timingPrefs = TimingNetworkPreferences
		.getInstance();
		if (timingPrefs.isTimeToRun()) {
			TimingNetworkProvider.LOG.info("first time ready");

			try {
				TimingNetworkProvider.LOG.info("TimingNetworkTimerServerTask running , task : {} ",
						identifier());

				final long lastRunTime = TimingNetworkListPreferences
						.getInstance().getTaskTime(task.taskName());

				boolean isTypeCan = false;
				if (task != null) {
					
					// Consumes the provider's shared one-shot flag, so only the first check after
					// setDoTaskWithoutCondition skips the conditions.
					if (TimingNetworkProvider.doTaskWithoutCondition) {
						TimingNetworkProvider.LOG.debug("canRun doTask == true");
						isTypeCan = true;
						TimingNetworkProvider.doTaskWithoutCondition = false;
					} else {
						isTypeCan = task.isTimerTrigger() && task.canRunnable();
					
						if (isTypeCan) {
							final long now = System.currentTimeMillis();
							
							// For example, a frequency of 7200000 ms gives 5760000; anything below
							// 3750000 scales under MIN_FREQUENCY and is raised to it.
							long frequency = (long) (task.frequency() * 0.8);
							
							if (frequency < TimingNetworkProvider.MIN_FREQUENCY) {
								frequency = TimingNetworkProvider.MIN_FREQUENCY;
							}
							
							
							TimingNetworkProvider.LOG.debug("canRun task={}, result={}",
									task.taskName(), now - lastRunTime- frequency);
							
							// A last run time later than now also counts as due.
							isTypeCan = now < lastRunTime
									|| now - lastRunTime > frequency;
						}
					}
				}

				if (isTypeCan) {
					TimingNetworkProvider.LOG.debug("task can run lastPushTime={}", lastRunTime);
					TimingNetworkListPreferences.getInstance().recordTaskRun(
							task.taskName());
					task.run(context);
				} else {
					TimingNetworkProvider.LOG.warn("TimingNetworkTimerServerTask can't run :, task : {} ",
							identifier());
				}
			} catch (Exception e) {
				// Failures are logged so the end-of-run log below is still written.
				TimingNetworkProvider.LOG.warn("",e);
			}
			TimingNetworkProvider.LOG.info("TimingNetworkTimerServerTask end :, task : {} ",
					identifier());
		} else {
			TimingNetworkProvider.LOG.warn("first time not  ready,");
		}

	}

	@Override
	public long timeOut() {
		// Ten minutes, in milliseconds: 600000.
		return 10 * 60 * 1000l;
	}

}
