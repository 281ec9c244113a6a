/*
 * Pairs one batch of promoters with the feed style derived from the service entity's template and
 * resource types, plus a snapshot for rebuilding that service.
 */
package com.taobao.newxp.view.feed;

import com.taobao.newxp.controller.ExchangeDataService;

import java.util.List;

class FeedSource {
	
	final Feed.STYLE style;
	final List promoters;
	
	/** 用于重建数据服务 **/
	final FeedSnapshot data;
	
	FeedSource(List promoters, ExchangeDataService data) {
		// 首先计算出Style
		this.style = FeedViewFactory.adapterStyle(data.getEntity().templateType, data.getEntity().resourceType);
		this.promoters = promoters;
		
		this.data = new FeedSnapshot(data);
	}
}
