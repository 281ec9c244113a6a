// Stand-in for the missing part of the ad SDK: its log, written to android.util.Log.
package com.taobao.newxp.common;

public final class Log {

	private Log() {
	}

	public static void debug(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void warn(String tag, String message) {
		android.util.Log.w(tag, message);
	}

	public static void error(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable error) {
		android.util.Log.e(tag, message, error);
	}
}
