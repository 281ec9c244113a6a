// Stand-in for the missing part of the ad SDK: the callback of an auto-play tick.
package com.taobao.newxp.controller;

public final class AutoPlay {

	public interface TimeupListener {
		void timeup();
	}

	private AutoPlay() {
	}
}
