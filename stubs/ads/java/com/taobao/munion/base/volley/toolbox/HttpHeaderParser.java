// Stand-in for the missing part of the ad SDK's repackaged Volley: reading the charset and cache
// headers of a response. Nothing is cached by this build, so there is no cache entry.
package com.taobao.munion.base.volley.toolbox;

import com.taobao.munion.base.volley.Cache;
import com.taobao.munion.base.volley.NetworkResponse;

import java.util.Map;

public final class HttpHeaderParser {

	private HttpHeaderParser() {
	}

	/**
	 * The charset parameter of Content-Type, or ISO-8859-1, HTTP's default, when there is none.
	 */
	public static String parseCharset(Map<String, String> headers) {
		String contentType = headers == null ? null : headers.get("Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=");
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
					return pair[1];
				}
			}
		}
		return "ISO-8859-1";
	}

	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		return null;
	}
}
