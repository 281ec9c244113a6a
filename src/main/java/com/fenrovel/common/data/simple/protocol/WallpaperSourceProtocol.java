/*
 * Defines the wallpaper source request: category "wallpaper", namespace "jabber:iq:wallpaper",
 * element "simple:wallpaper:source", priority 0. It holds an id string and a WallpaperSource
 * object; both start null and have no accessors here.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperSourceProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "id")
	private String id = null;

	@FieldName(name = "wallpaperSourceData")
	private WallpaperSource wallpaperSourceData = null;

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
		return "simple:wallpaper:source";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_source;
	}
}
