// Stand-in for the missing part of the ad SDK: the callback of an asynchronous Munion init.
package com.taobao.munion.controller;

import android.content.Context;

import com.taobao.munion.base.ioc.BeanContainer;
import com.taobao.munion.exception.MunionException;

public interface InitCallback {

	void onInit(Context context, BeanContainer container);

	void onError(MunionException error);
}
