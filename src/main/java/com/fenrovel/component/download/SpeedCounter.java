/*
 * Collects timestamped samples for one transfer, remembering the time of the first sample and of
 * the first sample whose value is 100.
 */
package com.fenrovel.component.download;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.util.ArrayList;

public class SpeedCounter {
	
	private Logger log = LoggerFactory.getLogger(SpeedCounter.class);
	private int length;
	private long firstTime = -1L;
	private long completeTime = -1L;
	private ArrayList samples = new ArrayList();

	SpeedCounter() {
	}

	public final void setLength(int length) {
		// Logged in units of 1024, so 2048 logs as 2.
		log.debug("speed set length:{}",length/1024);
		this.length = length;
	}
	
	/**
	 * Only the list append is synchronized; firstTime and completeTime are updated outside that
	 * lock.
	 */
	final void addSample(long time,int speed){
		if (firstTime < 0L) {
			firstTime = time;
		}
		if ((completeTime < 0L) && (speed == 100)) {
			completeTime = time;
		}
		SpeedSample sample = new SpeedSample(this);
		sample.time = time;
		sample.speed = speed;
		synchronized (samples) {
			samples.add(sample);
			log.debug("speed add:{},{}",time,speed);
		}
	}
}
