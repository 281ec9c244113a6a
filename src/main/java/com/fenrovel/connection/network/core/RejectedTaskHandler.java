/*
 * Rejection policy for TaskExecutor's pool: a rejected login task is only logged with the
 * manager's logger and is otherwise neither run nor retried.
 */
package com.fenrovel.connection.network.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {
	final TaskExecutor executor;

	RejectedTaskHandler(TaskExecutor taskExecutor) {
		this.executor = taskExecutor;
	}

	public final void rejectedExecution(Runnable runnable,
			ThreadPoolExecutor threadPoolExecutor) {
		LoginManager.logger.warn("RejectedExecutionHandler : " + runnable);
	}
}
