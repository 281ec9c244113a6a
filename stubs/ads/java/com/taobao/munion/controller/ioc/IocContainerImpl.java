// Stand-in for the missing part of the ad SDK: the bean container built from the SDK's bean files.
// This build has neither the bean files nor the ad service, so the container holds no beans and
// getBean answers null; it only remembers the Context it was set up with.
package com.taobao.munion.controller.ioc;

import android.content.Context;

import com.taobao.munion.base.ResourceLoader;
import com.taobao.munion.base.ioc.BeanContainer;

public class IocContainerImpl implements BeanContainer {

	private Context context;

	public void setup(Context context, ResourceLoader loader, String... paths) {
		this.context = context;
	}

	@Override
	public Object getBean(String name) {
		return null;
	}

	@Override
	public void start(Context context) {
	}

	@Override
	public void pause(Context context) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public Context getContext() {
		return context;
	}
}
