// Stand-in for the missing part of the ad SDK's repackaged Volley: the network over an HttpStack.
package com.taobao.munion.base.volley.toolbox;

import com.taobao.munion.base.volley.Network;

public class BasicNetwork implements Network {

	public BasicNetwork(HttpStack stack) {
	}
}
