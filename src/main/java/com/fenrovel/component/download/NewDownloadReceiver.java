/*
 * Broadcast receiver that looks up a single DownloadTask by the task id extra through a
 * DownloadProvider, then pauses, resumes or cancels it according to the intent action.
 */
package com.fenrovel.component.download;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

public class NewDownloadReceiver extends SelrorixBroadcastReceiver {
	private Logger log = LoggerFactory.getLogger(NewDownloadReceiver.class);
	private DownloadProvider taskManager;

	public NewDownloadReceiver(DownloadProvider taskManager) {
		this.taskManager = taskManager;
	}

	@Override
	public final void onReceiveIntent(Context context, Intent intent) {
		String action = intent.getAction();
		String taskID = intent.getStringExtra("download_extra_task_id");

		// A missing id or an unknown task is only logged, and actions other than the three handled
		// ones are ignored.
		if (taskID == null) {
			this.log.error("[onReceive] [taskID is null!]");
		} else {
			DownloadTask downloadTask = taskManager.getTask(taskID);
			if (downloadTask == null) {
				this.log.error("[onReceive] [downloadTaskGroup is null!] [taskID:{}]", taskID);
			} else {
				if ("action.com.selrorix.download.PAUSE_DOWNLOAD".equals(action)) {
					downloadTask.pause();
					this.log.info("[onReceive] [pause download task id:{}]", taskID);
				} else if ("action.com.selrorix.download.RESUME_DOWNLOAD".equals(action)) {
					downloadTask.start();
					this.log.info("[onReceive] [resume download task id:{}]", taskID);
				}else if ("action.com.selrorix.download.CANCEL_DOWNLOAD".equals(action)) {
						// Cancel is handled here in addition to the pause and resume actions that
						// DownloadReceiver covers.
						downloadTask.cancel();
						this.log.info("[onReceive] [cancel download task id:{}]", taskID);
					}
			}
		}
	}
}
