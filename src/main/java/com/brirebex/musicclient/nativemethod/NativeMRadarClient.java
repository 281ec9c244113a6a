/*
 * Declares JNI methods implemented in the MRadarClient native library, which loads once when the
 * class initializes.
 */
package com.brirebex.musicclient.nativemethod;

public class NativeMRadarClient {

	static {
		System.loadLibrary("MRadarClient");
	}

	public native String getResult();

	public native int init(String host, String port, short sampleRate,
			byte nChannel, String instClib);

	public native int start();

	public native int recognize(byte[] pData, int nSize);

	public native int stop();

	public native int cancel();

	public native void release();
}
