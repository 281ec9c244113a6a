/*
 * Defines the wallpaper tags message under category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:tags", priority 2. The resolution id can
 * only be read here and is null until assigned. The final tag list starts empty, and getTagList
 * hands back that same list.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTagsProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "resolution_id")
	private String resolutionId;

	@FieldName(name = "tagList")
	private final List tagList = new ArrayList();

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
		return "simple:wallpaper:tags";
	}

	@Override
	public final int getPriority() {
		return 2;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_tags;
	}

	public final String getResolutionId() {
		return resolutionId;
	}

	public final List getTagList() {
		return tagList;
	}
}
