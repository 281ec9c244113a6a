/*
 * Posted to the main looper by the adapter's onRun for each progress report. It redraws the bar
 * and size line of the row bound to the task.
 */
package com.selrorix.homepage.downloadcenter;

import android.util.Pair;

import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

final class DownloadProgressRunnable implements Runnable {
	final DownloadCenterAppAdapter adapter;
	private final DownloadTask task;

	DownloadProgressRunnable(DownloadCenterAppAdapter adapter,
			DownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public final void run() {
		final DownloadItemHolder viewHolder = adapter.viewHolderByTask
				.get(task);

		CustomerDownloadTaskData customerDownloadTaskData = adapter.taskDataByViewHolder
				.get(viewHolder);

		// Holders are reused, so the row is updated only while it still maps to data with the
		// task's id. A task with no bound row gives a null holder and null data and is skipped.
		if (customerDownloadTaskData != null
				&& (task
						.getTaskData()
						.getId().equals(
								customerDownloadTaskData.getId()))) {
			Pair<Long, Long> tmpPercent = task
					.getProgress();
			Pair<Integer, Integer> percent = new Pair<Integer, Integer>(
					tmpPercent.first.intValue(), tmpPercent.second
							.intValue());
			adapter.refreshSizeView(viewHolder, task.getTaskData(), percent);

			adapter.logger.debug("[onRun()] [key{}] [percent:{}/{}]",
					task.getKey(), percent.first,
					percent.second);

		}
	}
}
