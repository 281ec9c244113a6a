/*
 * Rebuilds a TimerStartTask from the taskName string that TimerStartTask.getTaskData stores,
 * looking the task up in the provider's shared map.
 */
package com.fenrovel.component.timing;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.planting.utils.EnumUtil.TaskName;

public final class TimerStartTaskCreator extends AbstractEmptyCallback {

	@Override
	public final ISelrorixTask createTask(final Bundle data) {

		if (data != null) {
			// valueOf throws on a missing or unknown name; this is outside any try, so the
			// exception leaves createTask.
			final TaskName taskName = TaskName.valueOf(data
					.getString("taskName"));
			try {
				TimingNetworkProvider.LOG.debug("TimerStartTaskCreater taskName={}", taskName);
			} catch (Exception e) {
				TimingNetworkProvider.LOG.warn(e);
			}
			// The lookup finds only tasks already passed to initTask.
			final ITimingNetworkTask task = ((ITimingNetworkTask) TimingNetworkProvider.tasks
					.get(taskName));

			final TimerStartTask timerTask = new TimerStartTask(task);
			return timerTask;
		}

		return null;
	}

}
