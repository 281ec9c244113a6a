/*
 * Defines the wallpaper update message: category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:update", priority 3. A caller sets the
 * wallpaper id as a String. The update list is created empty and is read and filled through
 * getUpdateList by reference.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class WallpaperUpdateProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "wallpaper_id")
	private String wallpaperId;

	/**
	 * Not final, but nothing in this class reassigns it, so getUpdateList keeps returning the same
	 * list.
	 */
	@FieldName(name = "updateList")
	private List updateList = new ArrayList();

	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

	public final void setWallpaperId(String wallpaperId) {
		this.wallpaperId = wallpaperId;
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	@Override
	public final String getElementName() {
		return "simple:wallpaper:update";
	}

	@Override
	public final int getPriority() {
		return 3;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_update;
	}

	public final List getUpdateList() {
		return updateList;
	}
}
