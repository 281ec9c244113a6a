package com.taobao.munion.models;

import org.json.JSONObject;

/*
 * 不同广告样式的公共json解析代码包括基类MunionEntity实体的json解析
 */
public abstract class ModelParser {

	/*
	 * base json to entity
	 */
	protected abstract void fillEntity(MunionEntity entity,
			JSONObject configJson);

	/*
	 * base entity to json
	 */
	protected abstract void fillJson(JSONObject configJson,
			MunionEntity entity);

}
