package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import app.wallpaper.WallpaperResource;

/**
 * Carries one WallpaperResource under the key "image", sent in the "push" category as element
 * "simple:preview".
 */
public class PreviewProtocol extends AbstractSimpleProtocol {
	/**
	 * Created eagerly, so get("image") returns an instance rather than null before any put.
	 */
	@FieldName(name = "image")
	private WallpaperResource image = new WallpaperResource();

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_preview_protocol;
	}

	@Override
	public final String getCategory() {
		return "push";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:push";
	}

	@Override
	public final String getElementName() {
		return "simple:preview";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
