/*
 * Runs on a worker thread after a delete is confirmed. It removes the task's row from the download
 * store. Only when the dialog's checkbox is ticked does it also delete the downloaded file and its
 * companion file.
 */
package com.selrorix.homepage.downloadcenter;

import android.widget.CheckBox;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

import app.wallpaper.FileUtils;

final class DeleteTaskRunnable implements Runnable {
	final DeleteDialogListener outer;
	private final CustomerDownloadTaskData taskData;
	private final CheckBox checkBox;

	DeleteTaskRunnable(DeleteDialogListener outer,
			CustomerDownloadTaskData taskData, CheckBox checkBox) {
		this.outer = outer;
		this.taskData = taskData;
		this.checkBox = checkBox;
	}

	@Override
	public final void run() {
		outer.adapter.logger.debug("path   data.getZip_file().getPath():{}",
				taskData.getZipFile().getPath());
		ProviderRegistry.getDatabase().getDownloadTaskStore().delete(taskData);

		if (checkBox.isChecked()
				&& taskData != null) {
			String absolutePath = PathHelper.getResourcePath(taskData
					.getZipFile().getPath());
			FileUtils.deleteFile(absolutePath);
			// The companion file has the same resolved path plus the .vlifetemp suffix. Example:
			// a/b.apk and a/b.apk.vlifetemp.
			FileUtils.deleteFile(absolutePath + ".vlifetemp");
		}
	}
}
