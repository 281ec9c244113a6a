/*
 * Defines the wallpaper list request: category "wallpaper", namespace "jabber:iq:wallpaper",
 * element "simple:wallpaper:list", priority 4, the highest value among these protocols. The time,
 * full_time and type fields start null and have no setters here. The final local list starts
 * empty, and getLocalList returns it by reference.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class WallpaperListProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "time")
	private String time = null;

	@FieldName(name = "full_time")
	private String fullTime = null;

	@FieldName(name = "type")
	private String type = null;

	@FieldName(name = "localList")
	private final List localList = new ArrayList();

	@Override
	public final String getCategory() {
		return "wallpaper";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:wallpaper";
	}

	@Override
	public final String getElementName() {
		return "simple:wallpaper:list";
	}

	@Override
	public final int getPriority() {
		return 4;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_list;
	}

	public final List getLocalList() {
		return localList;
	}
}
