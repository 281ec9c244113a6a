/*
 * Bridges a callback-driven request to the blocking Future interface. The future is registered as
 * both response and error listener: onResponse or onError stores the outcome and wakes waiters,
 * while get blocks in awaitResult until an outcome arrives or the timeout passes. All state is
 * guarded by the instance monitor. setRequest must be called before cancel and isCancelled can
 * reach the request.
 */
package com.taobao.munion.base.volley.toolbox;

import com.taobao.munion.base.volley.ErrorListener;
import com.taobao.munion.base.volley.Request;
import com.taobao.munion.base.volley.ResponseListener;
import com.taobao.munion.base.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 代表一个异步请求的结果,对请求状态的查询和获得.
 */
public class ResponseFuture implements ErrorListener, ResponseListener, Future {

	private Request request;
	private boolean done = false;
	private Object result;
	private VolleyError error;


	private ResponseFuture() {
		super();
	}


	static public ResponseFuture create() {
		return new ResponseFuture();
	}

	/**
	 * A null timeout waits with no limit through wait(0), and a positive one waits that many
	 * milliseconds. Zero or a negative value skips waiting, so an unfinished future times out at
	 * once. The error is checked before done, so an error wins.
	 */
	synchronized private Object awaitResult(Long timeout) throws InterruptedException, ExecutionException, TimeoutException {
		// have we errored?
		if (error != null) throw new ExecutionException(error);

		// did we finish before the timeout?
		if (done) return result;

		// wait for the timeout
		if (timeout == null) wait(0);
		else if (timeout > 0) wait(timeout);

		// did we error while waiting?
		if (error != null) throw new ExecutionException(error);

		// finished?
		if (done) return result;

		// just time out
		throw new TimeoutException();
	}

	public void setRequest(Request request){
		this.request = request;
	}

	@Override
	public synchronized void onError(VolleyError error) {
		this.error = error;
		notifyAll();
	}

	@Override
	public synchronized void onResponse(Object response) {
		done = true;
		this.result = response;
		notifyAll();
	}

	@Override
	public synchronized boolean cancel(boolean mayInterruptIfRunning) {
		if (request != null && !isDone()) {
			request.cancel();
			return true;
		}
		return false;
	}

	@Override
	public Object get() throws InterruptedException, ExecutionException {
		try {
			return awaitResult(null);
		}
		catch (TimeoutException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		// For example, 2 SECONDS becomes 2000 ms, while 500 MICROSECONDS becomes 0, which skips
		// waiting entirely.
		return awaitResult(TimeUnit.MILLISECONDS.convert(timeout, unit));
	}

	@Override
	public boolean isCancelled() {
		return request ==null ? false : request.isCanceled();
	}

	@Override
	synchronized public boolean isDone() {
		return (done || error != null || isCancelled());
	}
}
