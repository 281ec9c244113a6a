// Stand-in for the missing part of the ad SDK's repackaged Volley: a raw HTTP response.
package com.taobao.munion.base.volley;

import java.util.Map;

public class NetworkResponse {

	public int statusCode;
	public byte[] data;
	public Map<String, String> headers;
}
