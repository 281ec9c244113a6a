package com.selrorix.homepage.downloadcenter;

import android.util.Pair;

import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

/**
 * Handles onStart on the main thread with the holder the task had when it started (a download that
 * finishes before this runs has already left the adapter's map). It shows the download state,
 * makes resume clickable again and redraws the progress.
 */
final class DownloadStartRunnable implements Runnable {
	final DownloadCenterAppAdapter adapter;
	private final DownloadTask task;
	private final DownloadItemHolder holder;

	DownloadStartRunnable(DownloadCenterAppAdapter adapter,
			DownloadTask task, DownloadItemHolder holder) {
		this.adapter = adapter;
		this.task = task;
		this.holder = holder;
	}

	@Override
	public final void run() {
		adapter.logger.debug("onStart");
		DownloadItemHolder viewHolder = holder;
		adapter.switchToDownloadState(viewHolder);

		// Progress longs are narrowed to int, so byte counts above Integer.MAX_VALUE would wrap.
		int startPos = ((Long) task.getProgress().first).intValue();
		int endPos = ((Long) task.getProgress().second).intValue();
		viewHolder.resumeButton.setClickable(true);
		CustomerDownloadTaskData tasdDate = adapter.taskDataByViewHolder
				.get(viewHolder);
		adapter.refreshSizeView(viewHolder, tasdDate,
				new Pair<Integer, Integer>(startPos, endPos));
	}
}
