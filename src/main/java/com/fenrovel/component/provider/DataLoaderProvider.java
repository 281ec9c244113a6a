/*
 * Declares a loader that starts and stops loading, reports isLoaded, and keeps DownloadCallback
 * task groups keyed by task ID.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.DownloadCallback;

public interface DataLoaderProvider extends IModuleProvider {

	void stopLoading();

	void startLoading();

	void updateNotification(boolean canShowStartMessage);

	DownloadCallback getTaskGroup(String taskID);

	boolean isLoaded();

	DownloadCallback removeTaskGroup(String taskID);
}
