// Stand-in for the missing part of the ad SDK: its process-wide context. init keeps the
// application context and does nothing else.
package com.taobao.newxp.common;

import android.content.Context;

import com.taobao.munion.base.AppUtils;

public final class AlimmContext {

	private static final AlimmContext instance = new AlimmContext();

	private Context context;

	private AlimmContext() {
	}

	public static AlimmContext getAliContext() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public AppUtils getAppUtils() {
		return new AppUtils(context);
	}
}
