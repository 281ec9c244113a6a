/*
 * Singleton pool that runs login tasks one at a time, in submission order, on a single worker
 * thread.
 */
package com.fenrovel.connection.network.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutor {
	private static TaskExecutor instance = new TaskExecutor();
	private BlockingQueue queue;
	private ThreadPoolExecutor executor;
	private RejectedExecutionHandler rejectHandler;

	private TaskExecutor() {
		this.queue = new LinkedBlockingQueue();
		// With a core size of 0 and an unbounded queue, the pool keeps at most one worker; it
		// exits after 10 seconds idle and is recreated for the next task.
		this.executor = new ThreadPoolExecutor(0, 1, 10L,
				TimeUnit.SECONDS, this.queue);
		this.rejectHandler = new RejectedTaskHandler(this);
		this.executor.setRejectedExecutionHandler(this.rejectHandler);
	}

	static TaskExecutor getInstance() {
		return instance;
	}

	final void execute(LoginTask loginTask) {
		// Null tasks and tasks without a protocol type are silently ignored.
		if (loginTask != null && loginTask.getProtocolType() != null) {
			this.executor.execute(loginTask);
		}
	}

}
