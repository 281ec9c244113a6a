// Stand-in for the missing part of the ad SDK's repackaged Volley: the request queue. This build
// serves no ads and must not reach the network, so added requests are kept by their caller only:
// they are never sent and their listeners are never called.
package com.taobao.munion.base.volley;

public class RequestQueue {

	public RequestQueue(Cache cache, Network network) {
	}

	public void start() {
	}

	public Request add(Request request) {
		return request;
	}
}
