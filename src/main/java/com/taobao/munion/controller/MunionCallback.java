/*
 * Receives a filled ad entity on success or a MunionError on failure.
 */
package com.taobao.munion.controller;

import com.taobao.munion.exception.MunionError;
import com.taobao.munion.models.MunionEntity;

public interface MunionCallback {
	
	public void onResponse(MunionEntity entity);
	
	void onErrorResponse(MunionError error);
}
