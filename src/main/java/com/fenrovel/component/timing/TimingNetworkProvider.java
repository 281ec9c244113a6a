/*
 * Module provider that keeps the shared registry of timing tasks and turns triggers and
 * registrations into tasks for the task service. initTask fills the static tasks map that every
 * task class here reads; triggerOperatingStart lets at most one OperatingStartTask start per
 * MIN_FREQUENCY. regTask and unregTask start or cancel one TimerStartTask, using the timer tag in
 * the timing preferences to avoid starting a timer twice. In the main_page process onCreate
 * registers the creators that rebuild these tasks from their saved data.
 */
package com.fenrovel.component.timing;

import android.content.Context;

import com.fenrovel.component.perference.TimingNetworkListPreferences;
import com.fenrovel.component.perference.TimingNetworkPreferences;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ITimingNetworkProvider;
import com.fenrovel.component.provider.ITimingNetworkProvider.TRIGGER_TYPE;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.planting.utils.EnumUtil.TaskName;

import java.util.HashMap;
import java.util.Map;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class TimingNetworkProvider extends AbstractModuleProvider implements
		ITimingNetworkProvider {

	static Logger LOG = LoggerFactory.getLogger(TimingNetworkProvider.class);
	/**
	 * Raw map from TaskName to ITimingNetworkTask; a later initTask with the same name replaces
	 * the earlier entry.
	 */
	static Map tasks = new HashMap();

	/**
	 * One-shot: set by setDoTaskWithoutCondition and cleared by the first canRun or
	 * TimerStartTask.run check that sees it.
	 */
	static  boolean doTaskWithoutCondition = false;
	
	// 最低间隔, 毫秒为单位
	static final long MIN_FREQUENCY = 3000000;

	/**
	 * Starting at -1 makes the first trigger's difference huge, so the first trigger starts a
	 * task.
	 */
	private long lastOperatingStartTime = -1;

	/**
	 * Synchronized so two triggers cannot both pass the check before lastOperatingStartTime is
	 * updated.
	 */
	@Override
	public synchronized final void triggerOperatingStart(final Context context,
			final TRIGGER_TYPE type) {
		final long now = System.currentTimeMillis();

		// Skips when under 50 minutes have passed: a trigger 600000 ms after the last gives 600000
		// < 3000000 and is dropped. A clock that went back, with now before the last time, lets
		// the trigger through.
		if (now - lastOperatingStartTime < MIN_FREQUENCY
				&& now >= lastOperatingStartTime) {
			TimingNetworkProvider.LOG.warn("time dis type={},MIN_FREQUENCY:{} lastTime:{}",
					type.name(), MIN_FREQUENCY, now- lastOperatingStartTime);

		} else {
			TimingNetworkProvider.LOG.warn("time in type={},MIN_FREQUENCY:{} lastTime:{}",
					type.name(), MIN_FREQUENCY, now- lastOperatingStartTime);

			lastOperatingStartTime = now;
			ProviderRegistry.getTaskService().startTask(context,
					new OperatingStartTask(type));
		}

	}

	@Override
	public final void initTask(ITimingNetworkTask task) {
		if (task != null) {
			LOG.debug("initTaskReal taskName={}, timingTask={}", task
					.taskName().name(), task);
			tasks.put(task.taskName(), task);
		}
	}

	@Override
	public final void regTask(TaskName taskName) {
		LOG.info("regTaskReal taskName={}", taskName);

		if (taskName != null) {
			final ITimingNetworkTask timingTask = ((ITimingNetworkTask) tasks
					.get(taskName));

			if (timingTask == null) {
				LOG.error("regTaskReal allTastMap is error, mapSize={}, taskName={}",
						tasks.size(), taskName);
			} else {
				TimingNetworkListPreferences.getInstance().clearTaskTime(
						taskName);
				if (timingTask.isTimerTrigger()) {
					TimingNetworkPreferences timingPrefs = TimingNetworkPreferences
					.getInstance();
					// As in StartAllTimerTask, an already tagged timer is not started again.
					if (!timingPrefs
							.isTimerElapsed(timingTask.taskName())) {
						timingPrefs.recordTimerTag(timingTask.taskName());
						LOG.info(" [TimingNetworkRegistry] Start timer Task : {}",
								timingTask.taskName());
						ProviderRegistry.getTaskService().startTask(
								ProviderRegistry.getContext(),
								new TimerStartTask(timingTask));
					}
				}
			}
		}
	}

	@Override
	public final ISelrorixTask createTimerStartTask(ITimingNetworkTask task) {
		return new TimerStartTask(task);
	}

	@Override
	public final void unregTask(final TaskName taskName) {
		LOG.info("unregTask task={}, process={}", taskName, ProviderRegistry
				.getStatus().getProcessType());
		if (taskName != null) {
			final ITimingNetworkTask timingTask = ((ITimingNetworkTask) tasks
					.get(taskName));
			if (timingTask == null) {
				LOG.error("unregTask allTastMap is error, mapSize={}, taskName={}",
						tasks.size(), taskName);
			} else {

				LOG.debug("unregTaskReal taskName={}", timingTask.taskName());
				// Clearing the tag lets a later regTask or StartAllTimerTask start this timer
				// again.
				TimingNetworkPreferences.getInstance().clearTimerTag(
						timingTask.taskName());

				// A new wrapper is built only to name the schedule to cancel; its identifier comes
				// from the task's class.
				ProviderRegistry.getTaskService().cancelSchedule(
						ProviderRegistry.getContext(),
						new TimerStartTask(timingTask));
			}
		}
	}

	@Override
	public final ISelrorixTask createStartAllTimerTask() {
		return new StartAllTimerTask();
	}

	@Override
	public final void setDoTaskWithoutCondition() {
		doTaskWithoutCondition = true;
		LOG.debug("setDoTaskWithoutCondition isDoTask={}",doTaskWithoutCondition);
	}
	
	@Override
	public MODULE_NAME moduleName() {
		return MODULE_NAME.timing_network;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// markFirstRun is called on every create, before the process check.
		TimingNetworkPreferences.getInstance().markFirstRun();

		LOG.info("regTask : initFirstTime");
		// Creators are registered only in the main_page process, keyed by the task types each
		// getSelrorixTaskType returns.
		if (PROCESS_TYPE.main_page == ProviderRegistry.getStatus()
				.getProcessType()) {
			ProviderRegistry.getTaskService().addSelrorixTaskCreater(
					SelrorixTaskType.OperatingStartTask,
					new OperatingStartTaskCreator());
			ProviderRegistry.getTaskService()
					.addSelrorixTaskCreater(SelrorixTaskType.StartAllTimerTask,
							new StartAllTimerTaskCreator());
			ProviderRegistry.getTaskService().addSelrorixTaskCreater(SelrorixTaskType.TimerStartTask,
					new TimerStartTaskCreator());
		}
	}
}
