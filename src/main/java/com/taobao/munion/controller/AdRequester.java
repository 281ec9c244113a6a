/*
 * Contract for fetching an ad into an entity and reporting through MunionCallback.
 */
package com.taobao.munion.controller;

import com.taobao.munion.models.MunionEntity;

public interface AdRequester {

	public void request(MunionEntity entity, MunionCallback callback);
	
}
