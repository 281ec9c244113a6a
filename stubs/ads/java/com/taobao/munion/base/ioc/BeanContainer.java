// Stand-in for the missing part of the ad SDK: the bean container that holds the ad systems.
package com.taobao.munion.base.ioc;

import android.content.Context;

public interface BeanContainer {

	Object getBean(String name);

	void start(Context context);

	void pause(Context context);

	void destroy();

	Context getContext();
}
