// Stand-in for the missing part of the ad SDK's repackaged Volley: the HTTP client a network uses.
package com.taobao.munion.base.volley.toolbox;

public interface HttpStack {
}
