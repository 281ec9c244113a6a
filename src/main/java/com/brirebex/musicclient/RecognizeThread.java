/*
 * Sends an audio file to the native client in chunks and reports the outcome to a listener. run
 * checks the network, opens the file and initializes the client with parameters picked by network
 * type. It then starts the client and feeds it until end of file, the byte limit, a stop request
 * or a native error. Afterwards it stops the client, maps the error code in its JSON result to a
 * listener code and releases the client. requestStop and cancel only set flags that the send loop
 * checks between chunks.
 */
package com.brirebex.musicclient;

import android.content.Context;

import com.brirebex.musicclient.nativemethod.NativeMRadarClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecognizeThread extends Thread {
	private String appKey;
	private File audioFile;

	private long maxBytes;
	private long bytesSent;
	private boolean stopRequested;
	private RecognizeListener listener;
	private boolean cancelled;
	private Context context;
	private String errorMessage = "";

	/**
	 * Only entries 1 and 2 are read: the port and a per-network byte value. The strings are
	 * captured when the class loads, so later changes to ServerConfig do not reach these arrays.
	 * The port is narrowed to the short the native init takes; one above 32767 keeps its bits.
	 */
	private static final String[] initParamsCase0 = new String[] {
			ServerConfig.apiKey, ServerConfig.port, "10", "0" };
	private static final String[] initParamsCase1 = new String[] {
			ServerConfig.apiKey, ServerConfig.port, "5", "0" };
	private static final String[] initParamsCase2 = new String[] {
			ServerConfig.apiKey, ServerConfig.port, "8", "0" };

	private NativeMRadarClient nativeClient;

	protected RecognizeThread(Context context, String appKey, long maxSeconds,
			File audioFile, RecognizeListener listener) {
		this.context = context;
		this.appKey = appKey;
		// A maxSeconds of 0 gives maxBytes 0, which the send loop treats as no limit.
		this.maxBytes = maxSeconds * 16;
		this.audioFile = audioFile;
		this.listener = listener;
		this.nativeClient = new NativeMRadarClient();
	}

	/**
	 * Returns -1 when the result is not a JSON array or is empty, the errorcode of the first
	 * element when it has one, and 0 when it has none, which run treats as success; errorMessage
	 * is set only in the errorcode case.
	 */
	private int parseErrorCode(String result) {
		JSONArray tracksJsonArray;
		int errorCode = -1;
		try {
			tracksJsonArray = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
			return errorCode;
		}
		JSONObject infoJsonObject;
		try {
			infoJsonObject = tracksJsonArray.getJSONObject(0);
			try {
				errorCode = infoJsonObject.getInt("errorcode");
				errorMessage = "";
				try {
					errorMessage = infoJsonObject.getString("error");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorCode = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorCode;
	}

	public final void run() {
		if (!DeviceUtils.isNetworkAvailable(context)) {
			if (listener != null) {
				listener.onError(4001,
						"NETWORK_UNAVAILABLE");
			}
			return;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(audioFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			if (listener != null) {
				listener.onError(4006,
						"DATA_UNAVAILABLE");
			}
			return;
		}
		int init_result = 0;
		// getNetworkType returns only 0, 1 or 2, and the three branches differ only in the byte
		// value taken from entry 2 of their arrays.
		switch (DeviceUtils.getNetworkType(context)) {
		case 0:
			init_result = nativeClient.init(appKey, ServerConfig.host,
					(short) Integer.parseInt(initParamsCase0[1]),
					Byte.parseByte(initParamsCase0[2]), ServerConfig.deviceInfo);
			break;
		case 1:
			init_result = nativeClient.init(appKey, ServerConfig.host,
					(short) Integer.parseInt(initParamsCase1[1]),
					Byte.parseByte(initParamsCase1[2]), ServerConfig.deviceInfo);
			break;
		case 2:
			init_result = nativeClient.init(appKey, ServerConfig.host,
					(short) Integer.parseInt(initParamsCase2[1]),
					Byte.parseByte(initParamsCase2[2]), ServerConfig.deviceInfo);
			break;
		default:
			break;
		}

		// If init or start fails, nothing is sent, but the result below is still read and
		// reported.
		if (init_result == 0 && nativeClient.start() == 0) {
			try {
				byte[] buf = new byte[1600];
				int bytes_read;
				while (!stopRequested && !cancelled) {
					if ((bytes_read = fis.read(buf)) != -1) {
						if (bytes_read > 0) {
							// Copies into an exact-size array so that the native call sees only
							// the bytes read in this pass.
							byte[] data = new byte[bytes_read];
							System.arraycopy(buf, 0, data, 0, bytes_read);
							if (nativeClient.recognize(data, bytes_read) == 0) {
								bytesSent += bytes_read;
								// a limit of 0 means no limit
								if (maxBytes != 0 && bytesSent >= maxBytes) {
									stopRequested = true;
								}
							} else {
								// A native send failure ends the loop, and the result is still
								// read afterwards.
								break;
							}
						}
					} else {
						stopRequested = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs however the loop ends, an exception included, so the client is stopped
				// before its result is read.
				nativeClient.stop();
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// A cancelled run reads no result and makes no callback.
		if (!cancelled) {
			String result = nativeClient.getResult();
			// Server codes map to listener codes, for example 10001 to 4011 and 10003 through
			// 10006 to 4013; any other code, including -1 from an unparsable result, is reported
			// as 4012.
			switch (parseErrorCode(result)) {
			case 0:
				if (listener != null) {
					listener.onFinish(TrackParser.parseTracks(result));
				}
				break;
			case 10001:
				if (listener != null) {
					listener.onError(4011,
							errorMessage);
				}
				break;
			case 10002:
				if (listener != null) {
					listener.onError(4012,
							errorMessage);
				}
				break;
			case 10003:
			case 10004:
			case 10005:
			case 10006:
				if (listener != null) {
					listener.onError(4013,
							errorMessage);
				}
				break;
			case 10007:
				if (listener != null) {
					listener.onError(
							4017,
							errorMessage);
				}
				break;
			case 10008:
				if (listener != null) {
					listener.onError(4018,
							errorMessage);
				}
				break;
			default:
				if (listener != null) {
					listener.onError(4012,
							errorMessage);
				}
				break;
			}
		}
		nativeClient.release();
	}

	protected final void requestStop() {
		stopRequested = true;
	}

	/**
	 * Clearing the listener also suppresses the early-exit callbacks if run has not reached them
	 * yet.
	 */
	protected final void cancel() {
		cancelled = true;
		listener = null;
	}

	protected final NativeMRadarClient getNativeClient() {
		return nativeClient;
	}
}
