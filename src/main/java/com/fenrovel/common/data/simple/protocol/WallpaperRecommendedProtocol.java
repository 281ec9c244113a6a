/*
 * Defines the recommended wallpaper message: category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:recommended", priority 1.
 * getRecommendedList returns the held list itself, not a copy.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class WallpaperRecommendedProtocol extends AbstractSimpleProtocol {

	/**
	 * The label reads "recomendedList" with one m, which differs from the field name. Renaming the
	 * field does not change the label.
	 */
	@FieldName(name = "recomendedList")
	private List recommendedList = new ArrayList();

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
		return "simple:wallpaper:recommended";
	}

	@Override
	public final int getPriority() {
		return 1;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_recommended_protocol;
	}

	public final List getRecommendedList() {
		return recommendedList;
	}
}
