// Stand-in for the missing part of the ad SDK's repackaged Volley: the error for a response that
// could not be parsed (the SDK ships it under this short name).
package com.taobao.munion.base.volley;

public class k extends VolleyError {

	public k(Throwable cause) {
		super(cause);
	}
}
