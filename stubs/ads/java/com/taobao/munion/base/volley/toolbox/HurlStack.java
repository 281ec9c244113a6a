// Stand-in for the missing part of the ad SDK's repackaged Volley: the HttpURLConnection stack.
package com.taobao.munion.base.volley.toolbox;

public class HurlStack implements HttpStack {
}
