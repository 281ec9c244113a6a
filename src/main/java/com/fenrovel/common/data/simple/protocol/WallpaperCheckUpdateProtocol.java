/*
 * Defines the live wallpaper update check: category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:check:update", priority 0. It holds a map
 * labelled "map" and a list labelled "localDataList". Both getters return the held objects
 * themselves, so callers fill or read them in place.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperCheckUpdateProtocol extends AbstractSimpleProtocol {

	/**
	 * Not final, unlike localDataList, but no method in this class reassigns it, so
	 * getCheckUpdateMap keeps returning the same map.
	 */
	@FieldName(name = "map")
	private Map checkUpdateMap = new HashMap();

	@FieldName(name = "localDataList")
	private final List localDataList = new ArrayList();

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
		return "simple:wallpaper:check:update";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_check_update_protocol;
	}

	public final List getLocalDataList() {
		return localDataList;
	}

	public final Map getCheckUpdateMap() {
		return checkUpdateMap;
	}
}
