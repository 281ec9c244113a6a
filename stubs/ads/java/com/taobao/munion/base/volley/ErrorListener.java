// Stand-in for the missing part of the ad SDK's repackaged Volley: the error listener. The SDK's
// callers implement one of its two methods each (a transport error, or an ad error), so both have
// an empty default.
package com.taobao.munion.base.volley;

import com.taobao.munion.exception.MunionError;

public interface ErrorListener {

	default void onError(VolleyError error) {
	}

	default void onErrorResponse(MunionError error) {
	}
}
