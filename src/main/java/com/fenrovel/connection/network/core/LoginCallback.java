/*
 * Progress events of one login attempt, reported in order: front address, stream, registration
 * result, final outcome.
 */
package com.fenrovel.connection.network.core;

public abstract interface LoginCallback {

	public abstract void onFinished(boolean success);

	public abstract void onFrontResult(boolean success, String frontUrl);

	public abstract void onLoginResult(boolean loginStatus, String uid,
			String password, String version);

	public abstract void onStreamResult(boolean success,
			String sessionId, String domain);

}
