/*
 * Handles the delete confirmation dialog that the adapter's onClick opens. Cancel and dismiss do
 * nothing. The confirm button logs a tracking event, cancels the item's task if it is running and
 * removes that task from the download provider. It then hands the record and the dialog's checkbox
 * to a DeleteTaskRunnable on a worker thread, which removes the stored row and maybe the files.
 */
package com.selrorix.homepage.downloadcenter;

import android.widget.CheckBox;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.Stoppable;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

final class DeleteDialogListener implements Stoppable {
	final DownloadCenterAppAdapter adapter;
	private final CustomerDownloadTaskData taskData;
	private final CheckBox checkBox;

	DeleteDialogListener(DownloadCenterAppAdapter adapter,
			CustomerDownloadTaskData taskData, CheckBox checkBox) {
		this.adapter = adapter;
		this.taskData = taskData;
		this.checkBox = checkBox;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onButtonClick(int whichButton) {
		// 4 is the OK button id passed to setButtonText in the adapter.
		if (4 == whichButton) {

			adapter.logger.debug("onButtonClicked");

			IUaMap ua = UaTracker.creatUaMap();
			ua.append("id", taskData.getCacheName());
			ua.append("ua_action", taskData.getAuthor());
			UaTracker.log(UaEvent.manage_click_delete, ua);
			// This can be null, because getDownloadTask tries four keys and returns null when none
			// match; the stored record and files are still handled below.
			DownloadTask downloadTask = adapter.getDownloadTask(taskData);
			if (downloadTask != null) {
				if (downloadTask.isRunning()) {
					downloadTask.cancel();
				}
				ProviderRegistry.getNewDownload().removeTask(downloadTask.getKey());
			}

			// Database and file deletion run off the main thread, and the checkbox is read only
			// when the runnable runs, not at the time of the click.
			ThreadHelper.getInstance().execute(
					new DeleteTaskRunnable(this, taskData, checkBox));

		}
	}
}
