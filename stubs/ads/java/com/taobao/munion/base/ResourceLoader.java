// Stand-in for the missing part of the ad SDK: the loader of the bean files. The stand-in container
// reads no bean files, so the loader only keeps its settings.
package com.taobao.munion.base;

public class ResourceLoader {

	private ContainerConfig config;

	public void setConfig(ContainerConfig config) {
		this.config = config;
	}
}
