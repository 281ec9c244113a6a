// Stand-in for the missing part of the ad SDK: its log, written to android.util.Log under the
// Munion tag. The message is a String.format pattern only when arguments are given, so text such as
// a URL with %-escapes is logged as it is.
package com.taobao.munion.base;

import com.taobao.munion.Munion;

public final class Log {

	private Log() {
	}

	public static void i(String message, Object... args) {
		android.util.Log.i(Munion.LOG_KEY, format(message, args));
	}

	public static void w(String message, Object... args) {
		android.util.Log.w(Munion.LOG_KEY, format(message, args));
	}

	public static void e(String message, Object... args) {
		android.util.Log.e(Munion.LOG_KEY, format(message, args));
	}

	public static void e(Throwable error, String message, Object... args) {
		android.util.Log.e(Munion.LOG_KEY, format(message, args), error);
	}

	private static String format(String message, Object[] args) {
		return args == null || args.length == 0 ? message : String.format(message, args);
	}
}
