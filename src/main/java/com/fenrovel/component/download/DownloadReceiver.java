/*
 * Broadcast receiver that pauses or resumes a download task group named by the task id extra,
 * looking it up through the DataLoaderProvider it was built with. DownloadTaskManager registers
 * one for the pause and resume actions while its work thread runs.
 */
package com.fenrovel.component.download;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.DataLoaderProvider;
import com.fenrovel.component.provider.impl.DownloadCallback;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

public class DownloadReceiver extends SelrorixBroadcastReceiver {
	private Logger log = LoggerFactory.getLogger(DownloadReceiver.class);
	private DataLoaderProvider taskManager;

	public DownloadReceiver(DataLoaderProvider taskManager) {
		this.taskManager = taskManager;
	}

	@Override
	public final void onReceiveIntent(Context context, Intent intent) {
		String action = intent.getAction();
		String taskID = intent.getStringExtra("download_extra_task_id");
		// A missing id or an unknown group is only logged, and any action other than pause or
		// resume is ignored.
		if (taskID == null) {
			this.log.error("[onReceive] [taskID is null!]");
		} else {
			DownloadCallback downloadTaskGroup = this.taskManager
					.getTaskGroup(taskID);
			if (downloadTaskGroup == null) {
				this.log.error("[onReceive] [downloadTaskGroup is null!] [taskID:{}]", taskID);
			} else {
				if ("action.com.selrorix.download.PAUSE_DOWNLOAD".equals(action)) {
					downloadTaskGroup.stop();
					this.log.info("[onReceive] [pause download task id:{}]",
							taskID);
				} else if ("action.com.selrorix.download.RESUME_DOWNLOAD"
						.equals(action)) {
					downloadTaskGroup.start();
					this.log.info("[onReceive] [resume download task id:{}]",
							taskID);
				}
			}
		}
	}
}
