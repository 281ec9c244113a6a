/*
 * Declares the music-hunter module from ProviderRegistry.getMusicHunter: recording with progress
 * reports, sending the recording, and playing, pausing or stopping a result.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.ProgressReporter;

public interface MusicHunterProvider extends IModuleProvider{

	void startRecord(ProgressReporter reporter);
	
	void stopRecord();

	void sendRecord();
	
	void playResult(String path);

	String getMp3Url(String id);

	void pauseResult();

	void stopResult();

}
