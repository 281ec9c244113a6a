// Stand-in for the missing part of the ad SDK's repackaged Volley: a parsed result or an error.
package com.taobao.munion.base.volley;

public class Response<T> {

	private final T result;
	private final Cache.Entry cacheEntry;
	private final VolleyError error;

	private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = error;
	}

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, cacheEntry, null);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, null, error);
	}
}
