/*
 * Posted to the main looper by the adapter's onException with the holder mapped to the task at
 * that moment. It switches the row to the retry state and redraws the bar with the task's
 * progress, narrowed from long to int.
 */
package com.selrorix.homepage.downloadcenter;

import android.util.Pair;

import com.fenrovel.component.provider.impl.DownloadTask;
import com.selrorix.R;

final class DownloadErrorRunnable implements Runnable {
	final DownloadCenterAppAdapter adapter;
	private final DownloadTask task;
	private final DownloadItemHolder holder;

	DownloadErrorRunnable(DownloadCenterAppAdapter adapter,
			DownloadTask task, DownloadItemHolder holder) {
		this.adapter = adapter;
		this.task = task;
		this.holder = holder;
	}

	@Override
	public final void run() {
		Pair<Long, Long> tmpPercent = task.getProgress();
		Pair<Integer, Integer> percent = new Pair<Integer, Integer>(
				tmpPercent.first.intValue(), tmpPercent.second
						.intValue());

		adapter.switchToRetryState(holder);
		// Status 2 has to be set before refreshSizeView, which picks the red exception text from
		// it.
		holder.setStatus(2);

		adapter.refreshSizeView(holder, task.getTaskData(), percent);

		adapter.logger.debug("[onException] [viewHolder.size:{}]", adapter.context
				.getResources().getString(
						R.string.app_download_manager_sub_exception));
	}
}
