/*
 * Joins IDownloadTask's start and stop with TaskCallback's progress, error and finish callbacks,
 * and adds a String task id.
 */
package com.fenrovel.component.provider.impl;

public abstract interface DownloadCallback extends IDownloadTask,
		TaskCallback {

	public abstract String getTaskId();
}
