// Stand-in for the missing part of the ad SDK: the base of the wall's item holders. create builds a
// holder of the given class through its no-argument constructor, which may be protected, and lets
// it build its view.
package com.taobao.newxp.view.handler;

import android.content.Context;
import android.view.View;

import com.taobao.newxp.Promoter;

import java.lang.reflect.Constructor;

public abstract class ItemHolder {

	protected View rootView;

	public static ItemHolder create(Class holderClass, Context context) {
		try {
			Constructor constructor = holderClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			ItemHolder holder = (ItemHolder) constructor.newInstance();
			holder.rootView = holder.createView(context);
			return holder;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(holderClass.getName(), e);
		}
	}

	protected abstract View createView(Context context);

	public View getRootView() {
		return rootView;
	}

	public abstract void bind(Promoter promoter, Object... payload);
}
