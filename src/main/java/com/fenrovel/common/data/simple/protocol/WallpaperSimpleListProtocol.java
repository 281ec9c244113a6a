/*
 * Defines the simple wallpaper list request: category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:simple:list", priority 0. Callers set tags,
 * index, user id and type. Index, more, max and the simple text are read back through getters, so
 * index is the only field both written and read here. Every field is a String that starts null,
 * max included.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperSimpleListProtocol extends AbstractSimpleProtocol {
	@FieldName(name = "tags")
	private String tags;

	@FieldName(name = "index")
	private String index;

	@FieldName(name = "userid")
	private String userId;
	
	@FieldName(name = "wallpaper_simple_text")
	private String wallpaperSimpleText;
	
	@FieldName(name = "max")
	private String max;

	@FieldName(name = "more")
	private String more;
	
	@FieldName(name = "type")
	private String type;
	
	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

	public final void setIndex(String index) {
		this.index = index;
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	public final void setType(String type) {
		this.type = type;
	}

	@Override
	public final String getElementName() {
		return "simple:wallpaper:simple:list";
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setTags(String tags) {
		this.tags = tags;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_simple_list;
	}
	
	public final String getIndex() {
		return index;
	}
	
	/**
	 * Returns null until more is assigned, since no setter in this class sets it.
	 */
	public final String getMore(){
		return this.more;
	}

	public final String getWallpaperSimpleText() {
		return wallpaperSimpleText;
	}

	/**
	 * max is a String here, unlike the int max in WallpaperProtocol, so any numeric use must parse
	 * it.
	 */
	public final String getMax() {
		return max;
	}
	
	
}
