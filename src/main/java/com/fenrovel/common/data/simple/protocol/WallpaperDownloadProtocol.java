/*
 * Defines the wallpaper download message: category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:download", priority 0. The caller sets a
 * numeric wallpaper id; msg and result start null and have no accessors here.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperDownloadProtocol extends AbstractSimpleProtocol {

	/**
	 * A primitive long, so it is 0 until setWallpaperId is called. WallpaperUpdateProtocol, by
	 * contrast, keeps its wallpaper_id as a String.
	 */
	@FieldName(name = "wallpaper_id")
	private long wallpaperId;

	@FieldName(name = "msg")
	private String msg = null;

	@FieldName(name = "result")
	private String result = null;

	public final void setWallpaperId(long wallpaperId) {
		this.wallpaperId = wallpaperId;
	}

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
		return "simple:wallpaper:download";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_download;
	}
}
