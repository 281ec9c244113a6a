// Stand-in for the missing part of the ad SDK: finds the app's resources by name.
package com.taobao.newxp.common.utils;

import android.content.Context;

public final class ResourceUtils {

	private final Context context;

	private ResourceUtils(Context context) {
		this.context = context;
	}

	public static ResourceUtils getInstance(Context context) {
		return new ResourceUtils(context);
	}

	/**
	 * 0 when the app has no style of that name.
	 */
	public int getStyle(String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
}
