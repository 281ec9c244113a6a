// Stand-in for the missing part of the ad SDK: the bean that hands out the SDK's packed images. The
// SDK's assets are not in this build, so no resource is found.
package com.taobao.munion.base;

public class ResourceManager {

	public Object getResource(String name) {
		return null;
	}
}
