/*
 * Describes the push-category simple:loading message, whose payload is a single WallpaperResource
 * image.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import app.wallpaper.WallpaperResource;

public class LoadingProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:loading";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:push";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	/**
	 * Each instance starts with a new WallpaperResource and there is no setter, so getImage never
	 * returns null unless the field is replaced from outside. Callers change the returned object
	 * in place.
	 */
	@FieldName(name = "image")
	private WallpaperResource image = new WallpaperResource();
	
	public final WallpaperResource getImage() {
		return image;
	}
	
	@Override
	public final String getCategory() {
		return "push";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_loading_protocol;
	}

}
