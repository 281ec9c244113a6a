/*
 * Describes a livewallpaper-category upload message whose payload is a single WallpaperSource.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

@SuppressWarnings("serial")
public class UploadWallpaperProtocol extends AbstractSimpleProtocol {
	
	public UploadWallpaperProtocol() {
		super();
	}
	
	@Override
	public final String getElementName() {
		return "simple:wallpaper:upload";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
	
	/**
	 * Explicitly null, with no setter or getter in this class, so none of its own methods assign
	 * or read it. Any value must come from outside these methods.
	 */
	@FieldName(name = "sourceData")
	private WallpaperSource sourceData = null;
	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

	@Override
	public final DATA_NAME getDataName() {
		
		return DATA_NAME.simple_wallpaper_upload;
	}
	
	
	
}
