/*
 * Blocking queue of protocol handlers, with producers calling addHandler and a consumer calling
 * takeHandlers, all under one ReentrantLock. The consumer first waits for setReady(true), then
 * waits for handlers. For non-PHP servers, idle waits are bounded by a back-off table, and an
 * empty list returned on timeout serves as a heartbeat cue. For the PHP server at most one handler
 * is handed out per call; other types drain the whole queue at once.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.xml.protocol.IProtocolHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class HandlerQueue {
	private static Logger logger =  LoggerFactory.getLogger(HandlerQueue.class);

	private ReentrantLock lock = new ReentrantLock();

	private Condition handlerAvailable = this.lock.newCondition();
	

	private Condition loginSignal = this.lock.newCondition();
	

	private ArrayList pendingHandlers = new ArrayList();

	private int heartbeatStep = 0;

	/**
	 * Seconds to wait in each idle round; heartbeatStep indexes it, and addHandler resets the step
	 * to 0.
	 */
	private int[] heartbeatIntervals;

	private boolean ready = false;
	
	private PROTOCOL_TYPE protocolType;
		
	
	public HandlerQueue(PROTOCOL_TYPE type) {
		this.protocolType = type;
		// With an empty table, the index check in takeHandlers fails at once, so the PHP server
		// waits without a timeout and never cues a heartbeat.
		if(type==PROTOCOL_TYPE.php_server){
			this.heartbeatIntervals = new int[0] ;

		}else{
			this.heartbeatIntervals = new int[] { 2, 4,10,20 };
			
		}
	}

	public final List takeHandlers() {
		List result = null;
		try {
			this.lock.lock();
			if(!this.ready){
				loginSignal.await();
			}
			//if waiting heart
			if(pendingHandlers.isEmpty()){
				if ((this.heartbeatStep <= this.heartbeatIntervals.length - 1)) {
					logger.debug("waiting  list Condition signal");
					// Example for an idle non-PHP queue: successive calls wait 2, 4, 10 and 20
					// seconds, each returning an empty list on timeout; the fifth call waits until
					// a handler is added.
					boolean signaled = this.handlerAvailable.await(
							this.heartbeatIntervals[this.heartbeatStep],
							TimeUnit.SECONDS);
					logger.debug("list Condition pass");
					if (!signaled) {
						logger.debug("send heart");
						this.heartbeatStep += 1;
					}
				} else {
					logger.debug("waiting  list Condition signal , no heart");
					this.handlerAvailable.await();
					logger.debug("list Condition signal , no heart, pass");
				}		
			}
			// the PHP server takes one handler per request
			if (this.protocolType == PROTOCOL_TYPE.php_server) {
				ArrayList<IProtocolHandler> handlers = new ArrayList<IProtocolHandler>();
				if(!pendingHandlers.isEmpty()){ 
					handlers.add((IProtocolHandler)pendingHandlers.get(0));
					pendingHandlers.remove(0);
				}
				result = handlers;
			} else {
				// Cloning and then clearing under the lock gives the caller its own list, so later
				// adds do not change it.
				result = (ArrayList) this.pendingHandlers.clone();
				this.pendingHandlers.clear();
			}

		} catch (Exception exception) {
			// On interruption or any other exception, whatever is queued is still handed back
			// instead of being left behind.
			result = (ArrayList) this.pendingHandlers.clone();
			this.pendingHandlers.clear();
			logger.warn("", exception);
		} finally {
			this.lock.unlock();
		}
		return result;
	}

	public final void addHandler(IProtocolHandler handler) {
		if (handler != null) {
			try {
				this.lock.lock();
				logger.debug("push a handler : {}", handler.getClass().getSimpleName());
				this.pendingHandlers.add(handler);
				// New work restarts the heartbeat back-off from its shortest interval.
				this.heartbeatStep = 0;
				this.handlerAvailable.signal();
			} finally {
				this.lock.unlock();
			}
		}
	}

	public final void setReady(boolean isReady) {
		try {
			this.lock.lock();
			if(isReady){
				this.loginSignal.signal();
			}
			this.ready = isReady;
		} finally {
			this.lock.unlock();
		}
	}
}
