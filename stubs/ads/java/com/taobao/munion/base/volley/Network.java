// Stand-in for the missing part of the ad SDK's repackaged Volley: the network a queue sends over.
package com.taobao.munion.base.volley;

public interface Network {
}
