/*
 * Holds package-private constants: network class codes that MusicHunterProvider produces and
 * compares, plus message codes.
 */
package com.fenrovel.component.music;

class Doreso {

	/**
	 * getNetworkType returns one of these three, or 0 when no network is known.
	 */
	static final int THIRD_G = 3002;
	static final int PCS = 3001;
	static final int WIFI = 3000;
	static final int MSG_VOL_CHANGE = 0x3EB;
	static final int MSG_IDENTIFY_FINISH = 0x3ED;
	static final int MSG_DISCONNECT_SERVER = 0x3F2;
	static final int MSG_RECORD_BREAK = 0x3F1;
	static final int MSG_SEARCH_TIMEOUT = 0x3F3;
	static final int MSG_GETRESULT_TIMEOUT = 0x3F4;
	

	Doreso() {
	}
}
