/*
 * Rebuilds a DownloadCompleteTask from a Bundle by reading the download id under the key that the
 * task's getTaskData writes; a null bundle yields null.
 */
package com.fenrovel.component.jumper;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class DownloadTaskFactory extends AbstractEmptyCallback {

	//根据 Bundle 中的 downloadId 生成下载完成任务
	@Override
	public final ISelrorixTask createTask(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		// A missing key makes getLong return its default of 0.
		long downloadId = bundle.getLong("downloadId");
		DownloadManagerJumper.DownloadCompleteTask downloadCompleteTask = new DownloadManagerJumper.DownloadCompleteTask(downloadId);
		return downloadCompleteTask;
	}
}
