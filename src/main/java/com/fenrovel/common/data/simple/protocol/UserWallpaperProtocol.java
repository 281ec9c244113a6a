/*
 * Defines the user wallpaper message: category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:user:wallpaper", priority 0. It carries one list
 * labelled "list".
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class UserWallpaperProtocol extends AbstractSimpleProtocol {

	/**
	 * A raw type, so element types are not checked at compile time; it starts as an empty list.
	 */
	@FieldName(name = "list")
	private List wallpaperList = new ArrayList();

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
		return "simple:user:wallpaper";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_user_wallpaper_protocol;
	}
}
