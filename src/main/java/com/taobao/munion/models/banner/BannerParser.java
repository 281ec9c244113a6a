/*
 * Adapts the generic ModelParser hooks to banners by casting the entity to BannerEntity and
 * handing it to fillBannerEntity or fillBannerJson, which subclasses can override.
 */
package com.taobao.munion.models.banner;

import com.taobao.munion.models.MunionEntity;
import com.taobao.munion.models.ModelParser;

import org.json.JSONObject;

public class BannerParser extends ModelParser {

	protected void fillBannerEntity(BannerEntity baseEntity,
			JSONObject configJson) {

	}

	@Override
	protected void fillEntity(MunionEntity entity, JSONObject configJson) {
		// Throws ClassCastException if the entity is not a BannerEntity.
		fillBannerEntity((BannerEntity) entity, configJson);

	}

	protected void fillBannerJson(JSONObject configJson,
			BannerEntity baseEntity) {

	}

	@Override
	protected void fillJson(JSONObject configJson, MunionEntity entity) {
		fillBannerJson(configJson, (BannerEntity) entity);
	}

}
