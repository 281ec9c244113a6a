/*
 * Describes a livewallpaper-category request for a list under the jabber:iq:livewallpaper
 * namespace.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperListProtocol extends AbstractSimpleProtocol {

	/**
	 * The field is final and created empty, so the reference never changes, though its contents
	 * can. The class has no getter, so its own methods never expose or fill the list.
	 */
	@FieldName(name = "localDataList")
	private final List localDataList = new ArrayList();

	@Override
	public final String getElementName() {

		return "simple:live:wallpaper:list";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_live_wallpaper_protocol;
	}

	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

}
