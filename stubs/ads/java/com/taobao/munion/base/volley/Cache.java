// Stand-in for the missing part of the ad SDK's repackaged Volley: the response cache and its entry.
package com.taobao.munion.base.volley;

public interface Cache {

	class Entry {
	}
}
