/*
 * Runnable that performs one login on the executor thread for a LoginManager. It skips the attempt
 * if the manager is already logged in, and otherwise stores the result in the manager's loggedIn
 * flag.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;

final class LoginTask implements Runnable {
	final LoginManager owner;

	/**
	 * TaskExecutor ignores tasks whose type is null.
	 */
	private PROTOCOL_TYPE protocolType = null;

	LoginTask(LoginManager loginManager,
			PROTOCOL_TYPE protocolType) {
		this.owner = loginManager;
		this.protocolType = protocolType;
	}

	public final PROTOCOL_TYPE getProtocolType() {
		return this.protocolType;
	}

	public final void run() {
		boolean loginSuccess = false;
		LoginManager.logger.debug("try logining, type : {}",this.protocolType);
		if (!this.owner.isLoggedIn()) {
			LoginManager.logger.debug("start  logining, type : {}",this.protocolType);
			loginSuccess = LoginManager.doLogin(this.owner);
			LoginManager.logger.debug("login result : {} , type : {}",
					Boolean.valueOf(loginSuccess),this.protocolType);
			// A failure stores false, so the next checkAndAsyncLogin schedules another attempt.
			this.owner.setLoggedIn(loginSuccess);
		} else {
			LoginManager.logger.warn("Has logined, not again,  type : {}",this.protocolType);
		}
	}
}
