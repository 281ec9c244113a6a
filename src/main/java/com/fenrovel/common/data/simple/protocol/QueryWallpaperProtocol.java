package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries query ids as a single string and local data entries as a list. It is sent in the
 * "livewallpaper" category as element "simple:query:wallpaper" with priority 4.
 */
public class QueryWallpaperProtocol extends AbstractSimpleProtocol {
	
	@FieldName(name = "queryIds")
	private String queryIds;
	
	/**
	 * getLocalDataList returns this list itself, so callers read or fill it in place.
	 */
	@FieldName(name = "localDataList")
	private final List localDataList = new ArrayList();
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_query_wallpaper;
	}

	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	@Override
	public final String getElementName() {
		return "simple:query:wallpaper";
	}

	@Override
	public final int getPriority() {
		// 4 is the highest priority among these protocols.
		return 4;
	}

	public final void setQueryIds(String queryIds){
		this.queryIds = queryIds;
	}
	
	public final List getLocalDataList() {
		return localDataList;
	}

}
