/*
 * Runs one recognition at a time and routes stop and cancel to whichever worker is active, as
 * chosen by the state field. startUpload submits an UploadRecognizer to the shared thread pool and
 * startStreaming starts a RecognizeThread, and both act only from state 0. State never returns to
 * 0 when a worker finishes on its own, so a caller must call stop or cancel before starting again.
 */
package com.brirebex.musicclient;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.Future;

public final class MusicRecognizer {
	private Context context;
	private String appKey;
	// 0 idle, 1 upload recognizer, 2 http recognizer, 3 stream recognizer
	private int state;
	private long maxSeconds;
	private RecognizeListener listener;
	private UploadRecognizer uploadRecognizer;
	private RecognizeThread streamRecognizer;
	private HttpRecognizer httpRecognizer;
	private Future uploadFuture;

	public MusicRecognizer(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
		// The device description is built once and cached in the static ServerConfig, so later
		// instances reuse it.
		if (TextUtils.isEmpty(ServerConfig.deviceInfo)) {
			ServerConfig.deviceInfo = DeviceUtils.getDeviceInfo(context);
		}
	}

	public final void stop() {
		if (state == 1) {
			if (uploadRecognizer != null) {
				uploadRecognizer.requestStop();
			}
		} else if (state == 2) {
			if (httpRecognizer != null) {
				httpRecognizer.requestStop();
			}
		} else if (state == 3) {
			if (streamRecognizer != null) {
				streamRecognizer.requestStop();
			}
		}

		// State returns to 0 at once, without waiting for the worker to finish.
		state = 0;
	}

	public final void setListener(RecognizeListener listener) {
		this.listener = listener;
	}

	public final void startUpload(File file) {
		if (state == 0) {
			state = 1;
			// The previous upload task is dropped and its future cancelled without interrupting
			// it.
			if (uploadRecognizer != null) {
				uploadRecognizer = null;
				uploadFuture.cancel(false);
			}
			uploadRecognizer = new UploadRecognizer(context, appKey,
					maxSeconds, file, listener);
			uploadFuture = ThreadPools.getInstance().getExecutor().submit(uploadRecognizer);
		}
	}

	/**
	 * Unlike stop, this also cancels the native client, and RecognizeThread.cancel drops its
	 * listener so that no result is reported.
	 */
	public final void cancel() {
		if (state == 1) {
			if (uploadRecognizer != null) {
				uploadRecognizer.getNativeClient().cancel();
				uploadRecognizer.cancel();
			}
		} else if (state == 2) {
			if (httpRecognizer != null) {
				httpRecognizer.cancel();
			}
		} else if (state == 3) {
			if (streamRecognizer != null) {
				streamRecognizer.getNativeClient().cancel();
				streamRecognizer.cancel();
			}
		}

		state = 0;
	}

	public final void startStreaming(File file) {
		if (state == 0) {
			state = 3;
			streamRecognizer = new RecognizeThread(context, appKey, maxSeconds,
					file, listener);
			streamRecognizer.start();
		} else {
			Log.e("MusicClient", "ilegal state " + state);
		}
	}

	public final void endRecording() {
		if (state == 1) {
			if (uploadRecognizer != null) {
				uploadRecognizer.endRecording();
			}
		}
	}

	public final boolean isUploadFinished() {
		return uploadRecognizer != null ? uploadRecognizer.isFinished() : false;
	}
}
