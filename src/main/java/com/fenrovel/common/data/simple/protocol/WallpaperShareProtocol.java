/*
 * Defines the wallpaper share message, which has no payload fields: category "livewallpaper",
 * namespace "jabber:iq:livewallpaper", element "simple:wallpaper:share", priority 1. Only the
 * fixed identifiers are supplied, and nothing is annotated with FieldName.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;

public class WallpaperShareProtocol extends AbstractSimpleProtocol {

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
		return "simple:wallpaper:share";
	}

	@Override
	public final int getPriority() {
		return 1;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_share;
	}
}
