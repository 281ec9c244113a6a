/*
 * Defines the wallpaper like commit under category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:like", priority 0. From outside, its fields
 * can only be written. Setters fill the id, like, type and id list, and no getter reads them back.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLikeCommitProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "id")
	private String id;

	@FieldName(name = "like")
	private String like;

	@FieldName(name = "type")
	private String type;

	@FieldName(name = "idList")
	private List idList = new ArrayList();

	/**
	 * Replaces the list reference rather than copying its entries, so later changes to the
	 * caller's list show up here. Passing null leaves the field null.
	 */
	public final void setIdList(List idList) {
		this.idList = idList;
	}

	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

	public final void setLike(String like) {
		this.like = like;
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	public final void setId(String id) {
		this.id = id;
	}

	@Override
	public final String getElementName() {
		return "simple:wallpaper:like";
	}

	public final void setType(String type) {
		this.type = type;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_like;
	}
}
