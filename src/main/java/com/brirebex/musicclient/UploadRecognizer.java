package com.brirebex.musicclient;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.brirebex.musicclient.nativemethod.NativeMRadarClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (8 kHz, mono, 16-bit PCM) into the file, reporting the volume of each
 * 1600-byte chunk, until requestStop, cancel or maxSeconds (0 = no limit); then onRecordEnd. A
 * recording marked with endRecording is then streamed for recognition like RecognizeThread does,
 * with the same results; an unmarked one is only kept in the file, and only that upload reads as
 * finished (a recognized, cancelled or failed one leaves room for the next).
 */
final class UploadRecognizer implements Runnable {

	private static final int SAMPLE_RATE = 8000;

	private final long maxBytes;
	private final File file;
	private final RecognizeListener listener;
	private final RecognizeThread recognizer;
	private volatile boolean recording = true;
	private volatile boolean ended;
	private volatile boolean cancelled;
	private volatile boolean finished;

	UploadRecognizer(Context context, String appKey, long maxSeconds, File file, RecognizeListener listener) {
		this.maxBytes = maxSeconds * SAMPLE_RATE * 2;
		this.file = file;
		this.listener = listener;
		this.recognizer = new RecognizeThread(context, appKey, 0, file, listener);
	}

	@Override
	public final void run() {
		boolean recorded = false;
		try {
			recorded = record();
			if (recorded && ended && !cancelled) {
				recognizer.run();
			}
		} finally {
			finished = recorded && !ended && !cancelled;
		}
	}

	private boolean record() {
		int size = Math.max(1600, AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT));
		AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			audio.startRecording();
			byte[] buf = new byte[1600];
			long written = 0;
			while (recording && !cancelled && (maxBytes == 0 || written < maxBytes)) {
				int n = audio.read(buf, 0, buf.length);
				if (n > 0) {
					out.write(buf, 0, n);
					written += n;
					if (listener != null) {
						listener.onVolumeChanged(volume(buf, n));
					}
				}
			}
		} catch (Exception e) {
			if (listener != null && !cancelled) {
				listener.onError(4006, "DATA_UNAVAILABLE");
			}
			return false;
		} finally {
			audio.release();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (listener != null && !cancelled) {
			listener.onRecordEnd();
		}
		return true;
	}

	/**
	 * Root mean square of the chunk's samples, 0 to 32768.
	 */
	private static double volume(byte[] buf, int n) {
		double sum = 0;
		for (int i = 0; i + 1 < n; i += 2) {
			int sample = (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
			sum += (double) sample * sample;
		}
		return Math.sqrt(sum / Math.max(1, n / 2));
	}

	/**
	 * Ends the recording; what was recorded goes on as described above.
	 */
	protected final void requestStop() {
		recording = false;
	}

	protected final void cancel() {
		cancelled = true;
		recognizer.cancel();
	}

	/**
	 * Marks this as the whole recording: when it stops, it is recognized.
	 */
	protected final void endRecording() {
		ended = true;
	}

	protected final boolean isFinished() {
		return finished;
	}

	protected final NativeMRadarClient getNativeClient() {
		return recognizer.getNativeClient();
	}
}
