/*
 * Posted to the main looper by the adapter's onFinish, with the holder already removed from the
 * task map. It redraws the row's progress from the task, then resolves the file's full path.
 * handleEventIfFinish uses that path to show open or install, or to drop the stored record.
 */
package com.selrorix.homepage.downloadcenter;

import android.util.Pair;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

import app.wallpaper.FileUtils;
import app.wallpaper.StringUtils;

final class DownloadFinishRunnable implements Runnable {
	final DownloadCenterAppAdapter adapter;
	private final DownloadTask task;
	private final DownloadItemHolder holder;

	DownloadFinishRunnable(DownloadCenterAppAdapter downloadCenterAppAdapter1,
			DownloadTask download, DownloadItemHolder viewHolder) {
		adapter = downloadCenterAppAdapter1;
		task = download;
		holder = viewHolder;
	}

	@Override
	public final void run() {
		Pair<Long, Long> tmpPercent = task.getProgress();
		Pair<Integer, Integer> percent = new Pair<Integer, Integer>(
				tmpPercent.first.intValue(), tmpPercent.second
						.intValue());

		adapter.refreshSizeView(holder, task.getTaskData(),
				percent);

		CustomerDownloadTaskData customerDownloadTaskData = task.getTaskData();

		String fullPathString = PathHelper
				.getResourcePath(customerDownloadTaskData
						.getZipFile().getPath());

		adapter.logger.debug("onFinish");

		// The file counts as valid only when its length matches the stored total, read as 0 when
		// unparsable. The null package info and manager make handleEventIfFinish read the archive
		// itself.
		adapter.handleEventIfFinish(adapter.context, holder, customerDownloadTaskData,
				fullPathString,
				FileUtils.isFileLengthMatch(fullPathString,
						StringUtils.parseLongOr(
								customerDownloadTaskData
										.getTotalLength(), 0)), null,
				null);

	}
}
