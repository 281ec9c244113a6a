/*
 * Declares four no-argument callbacks: show, hide, destroy and refresh.
 */
package com.fenrovel.component.wallpaper.jni;

public interface PlaybackCallbackListener {
	void onShow();
	void onHide();
	void onDestroy();
	void onRefresh();
}
