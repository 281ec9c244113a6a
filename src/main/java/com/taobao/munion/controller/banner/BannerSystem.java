/*
 * Front end for banner ads: the load calls hand the entity and callback to sendRequest, while the
 * setters forward display options to the BannerProvider given to the constructor.
 */
package com.taobao.munion.controller.banner;

import com.taobao.munion.controller.AdRequester;
import com.taobao.munion.controller.MunionCallback;
import com.taobao.munion.controller.MunionSSPApi;
import com.taobao.munion.models.MunionEntity;
import com.taobao.munion.models.banner.BannerEntity;
import com.taobao.munion.view.banner.BannerSize;

public class BannerSystem extends MunionSSPApi implements AdRequester{

	public BannerSystem(BannerProvider requester) {
		super(requester);
	}

	public void loadBanner(BannerEntity entity, MunionCallback callback) {
		sendRequest(entity, callback);
	}

	/**
	 * The size is stored on the shared provider, so it also applies to later loadBanner calls
	 * until it is changed.
	 */
	public void loadBannerWithSize(BannerEntity entity,BannerSize size,MunionCallback callback){
		((BannerProvider) provider).setSize(size.toString());
		sendRequest(entity, callback);
	}

	@Override
	public void request(MunionEntity entity, MunionCallback callback) {
		loadBanner((BannerEntity)entity, callback);
	}

	public void setHierarchy(int hierarchy) {
		((BannerProvider) provider).setHierarchy(hierarchy);
	} 
	
	public void setTransparent(float opac) {
		((BannerProvider) provider).setTransparent(opac);
	}
}
