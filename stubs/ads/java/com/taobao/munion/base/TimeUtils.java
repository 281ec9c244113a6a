// Stand-in for the missing part of the ad SDK: the optional pause before the container is torn
// down. The pause is off.
package com.taobao.munion.base;

import java.util.concurrent.TimeUnit;

public final class TimeUtils {

	private TimeUtils() {
	}

	public static boolean isDelayEnabled() {
		return false;
	}

	public static void delay(long time, TimeUnit unit) {
		try {
			unit.sleep(time);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
