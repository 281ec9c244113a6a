// Stand-in for the missing part of the ad SDK's repackaged Volley: a failed request, with the HTTP
// response when there was one.
package com.taobao.munion.base.volley;

public class VolleyError extends Exception {

	public final NetworkResponse networkResponse;

	public VolleyError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
