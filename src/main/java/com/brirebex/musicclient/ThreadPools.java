package com.brirebex.musicclient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The recognizers' shared worker threads.
 */
final class ThreadPools {

	private static final ThreadPools instance = new ThreadPools();

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private ThreadPools() {
	}

	static ThreadPools getInstance() {
		return instance;
	}

	ExecutorService getExecutor() {
		return executor;
	}
}
