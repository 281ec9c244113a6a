// Stand-in for the missing part of the ad SDK: where a downloaded ad image is kept. This build
// downloads nothing, so the file is only named (in the app's cache directory) and does not exist.
package com.taobao.newxp.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class CacheUtils {

	private CacheUtils() {
	}

	public static File getCacheFile(Context context, String url) throws IOException {
		return new File(context.getCacheDir(), Integer.toHexString(url.hashCode()));
	}
}
