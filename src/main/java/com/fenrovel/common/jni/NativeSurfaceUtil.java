/*
 * Declares two static native methods whose code comes from the selrorix_surface library, which is
 * loaded once when the class is initialized.
 */
package com.fenrovel.common.jni;

import android.view.Surface;

public class NativeSurfaceUtil {

	public native static void disconnectSurface(Surface surface, int format, int flag);

	public native static String securityEncrypt(String data, String src, String dst);

	static {
		System.loadLibrary("selrorix_surface");
	}
}
