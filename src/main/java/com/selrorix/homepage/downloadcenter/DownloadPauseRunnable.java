package com.selrorix.homepage.downloadcenter;

import android.util.Pair;

import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

/**
 * Handles onCancel on the main thread. It shows the paused state with status 1, re-enables the
 * pause button and redraws with current progress, only while the task's row is bound to its item.
 */
final class DownloadPauseRunnable implements Runnable {
	final DownloadCenterAppAdapter adapter;
	private final DownloadTask task;

	DownloadPauseRunnable(DownloadCenterAppAdapter adapter,
			DownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public final void run() {
		final DownloadItemHolder viewHolder = adapter.viewHolderByTask
				.get(task);
		CustomerDownloadTaskData tasdDate = adapter.taskDataByViewHolder
				.get(viewHolder);
		// A null holder gives null data; a recycled holder shows another item.
		if (tasdDate == null || !task.getTaskData().getId().equals(tasdDate.getId())) {
			return;
		}
		adapter.switchToPauseState(viewHolder);
		viewHolder.setStatus(1);

		Pair<Long, Long> tmpPercent = task.getProgress();
		Pair<Integer, Integer> percent = new Pair<Integer, Integer>(
				tmpPercent.first.intValue(), tmpPercent.second.intValue());
		viewHolder.pauseButton.setClickable(true);
		adapter.refreshSizeView(viewHolder, tasdDate, percent);
	}
}
