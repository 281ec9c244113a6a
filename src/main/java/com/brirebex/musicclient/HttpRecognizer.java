package com.brirebex.musicclient;

/**
 * Recognizer state 2 of MusicRecognizer. Nothing in this client starts one; a stop or cancel only
 * marks it.
 */
final class HttpRecognizer {

	private boolean stopRequested;
	private boolean cancelled;

	protected final void requestStop() {
		stopRequested = true;
	}

	protected final void cancel() {
		cancelled = true;
	}
}
