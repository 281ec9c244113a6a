/*
 * Callbacks a recognizer reports through; RecognizeThread calls onFinish and onError on its own
 * thread.
 */
package com.brirebex.musicclient;

public interface RecognizeListener {
	public void onRecordEnd();

	public void onFinish(DoresoMusicTrack[] tracks);

	public void onVolumeChanged(double volume);

	public void onError(int errorCode, String message);
}
