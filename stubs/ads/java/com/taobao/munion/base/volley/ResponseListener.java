// Stand-in for the missing part of the ad SDK's repackaged Volley: the result listener.
package com.taobao.munion.base.volley;

public interface ResponseListener {

	void onResponse(Object response);
}
