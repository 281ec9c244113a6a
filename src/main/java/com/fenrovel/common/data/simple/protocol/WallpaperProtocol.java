/*
 * Defines the wallpaper request under category "wallpaper", namespace "jabber:iq:wallpaper",
 * element "simple:wallpaper", priority 2. Its fields carry FieldName labels but have no accessors
 * here: type, height, width and index as strings, max and num as ints, and a WallpaperData.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.WallpaperData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "type")
	private String type = null;

	@FieldName(name = "height")
	private String height = null;

	/**
	 * Height and width are Strings, not numbers, so no numeric range is enforced on them here.
	 */
	@FieldName(name = "width")
	private String width = null;

	/**
	 * max and num default to 0, while the string fields and wallpaperData default to null.
	 */
	@FieldName(name = "max")
	private int max = 0;

	@FieldName(name = "num")
	private int num = 0;

	@FieldName(name = "index")
	private String index = null;

	@FieldName(name = "wallpaperData")
	private WallpaperData wallpaperData = null;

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
		return "simple:wallpaper";
	}

	@Override
	public final int getPriority() {
		return 2;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper;
	}
}
