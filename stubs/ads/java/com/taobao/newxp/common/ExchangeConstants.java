// Stand-in for the missing part of the ad SDK: its settings.
package com.taobao.newxp.common;

public final class ExchangeConstants {

	public static final String LOG_TAG = "newxp";

	public static final String DEFAULT_HANDLE_APP_WALL_TITLE = "";

	public static final boolean DEBUG_MODE = false;

	/** Whether the welcome view shows its countdown. */
	public static final boolean WELCOME_COUNTDOWN = true;

	/** Milliseconds between two text flips. */
	public static final int REFRESH_INTERVAL = 5000;

	private ExchangeConstants() {
	}
}
