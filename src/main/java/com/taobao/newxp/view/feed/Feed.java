/*
 * Holds the ad feed for one slot, built from an online source, a cached source, or both. The first
 * call to getStyle, getPromoters or getDataService fixes the active source, preferring online over
 * cache. After that, later setOnlineFeed or setCacheFeed calls no longer change what those getters
 * return. The data service is rebuilt once from the active source's snapshot and then reused.
 */
package com.taobao.newxp.view.feed;

import android.content.Context;

import com.taobao.newxp.common.Log;
import com.taobao.newxp.controller.ExchangeDataService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Feed {
	
	/**
	 * 风格
	 */
	public static enum STYLE { 
		SINGLE_BIGIMG,/* 单商品大图 */
		SINGLE_APP, /* 单商品App */
		SINGLE_TUAN,
		GROUP_ICON_APP, /* 多商品Icon */
		GROUP_ICON_TB, /* 多商品Icon */
		CUSTOM_STYLE_APP,
		CUSTOM_STYLE_TB;
	};
	
	private static final String	TAG	= Feed.class.getName();

	private FeedSource onlineFeed;
	private FeedSource cacheFeed;
	/** 在actived时才初始化 **/
	private FeedSource activeFeed;
	
	private String slotId;
	
	private boolean scrollAble = true;
	
	protected Set reportFlags = new HashSet();
	
	private Object tag;
	
	public Feed(String slotId){
		this.slotId = slotId;
	}
	
	private void resolveActiveFeed() {
		// Once an active source is chosen, it is never re-resolved.
		if(activeFeed != null) return;
		if(onlineFeed != null) {
			activeFeed = onlineFeed;
			Log.info(TAG, "正在使用Online Feed.");
		}else {
			activeFeed = cacheFeed;
			Log.info(TAG, "正在使用Cache Feed.");
		}
	}
	
	protected void setCacheFeed(FeedSource cacheFeed) {
		this.cacheFeed = cacheFeed;
	}
	
	protected void setOnlineFeed(FeedSource onlineFeed) {
		this.onlineFeed = onlineFeed;
	}
	
	public void cleanReportFlag(){
		reportFlags.clear();
	}
	
	public boolean existCacheFeed(){
		return cacheFeed != null;
	}
	
	public boolean existOnlineFeed(){
		return onlineFeed != null;
	}
	
	public ExchangeDataService getDataService(Context context) {
		resolveActiveFeed();
		// Created only on the first call; later calls return the same service even if a different
		// Context is passed.
		if(dataService == null){
			dataService = activeFeed.data.createService(context);
		}
		return dataService;
	}
	private ExchangeDataService dataService;
	
	public List getPromoters() {
		resolveActiveFeed();
		// Null when neither source has been set.
		return activeFeed == null?null:activeFeed.promoters;
	}
	
	public String getSlotId() {
		return slotId;
	}
	
	public STYLE getStyle() {
		resolveActiveFeed();
		return activeFeed == null?null:activeFeed.style;
	}
	
	public Object getTag(){
		return tag;
	}
	
	public boolean isScrollAble() {
		return scrollAble;
	}
	
	public void setScrollAble(boolean scrollAble) {
		this.scrollAble = scrollAble;
	}
	
	public void setTag(Object tag){
		this.tag = tag;
	}
}
