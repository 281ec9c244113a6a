/*
 * Describes one wallpaper entry as fourteen FieldName-tagged strings plus a thumbnail
 * WallpaperResource. Every string field has a setter, but only id, name, slide and description
 * have getters, and the thumbnail is read through getThumbnail. getDataName reports wallpaper_item
 * as the record kind.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import app.wallpaper.WallpaperResource;

public class WallpaperItemData extends AnnotatedDataObject {

	@FieldName(name = "id")
	private String id;

	@FieldName(name = "name")
	private String name;

	@FieldName(name = "type")
	private String type;

	@FieldName(name = "download")
	private String download;

	@FieldName(name = "custom")
	private String custom;

	@FieldName(name = "slide")
	private String slide;

	@FieldName(name = "time")
	private String time;

	@FieldName(name = "silver")
	private String silver;

	@FieldName(name = "gold")
	private String gold;

	/**
	 * index, time, silver and gold are held as text; nothing in this class parses them, so callers
	 * must convert them before any arithmetic.
	 */
	@FieldName(name = "index")
	private String index;

	@FieldName(name = "description")
	private String description;

	/**
	 * Tag names use underscores where the Java names are camel case, for example vip_type for
	 * vipType and update_wallpaper_id for updateWallpaperId, so renaming a Java field leaves its
	 * FieldName string unchanged.
	 */
	@FieldName(name = "vip_type")
	private String vipType;

	@FieldName(name = "update_wallpaper_id")
	private String updateWallpaperId;

	@FieldName(name = "liked")
	private String liked;

	/**
	 * Final and created with the object, so it is never replaced and getThumbnail always hands out
	 * this same non-null instance.
	 */
	@FieldName(name = "thumbnail")
	private final WallpaperResource thumbnail = new WallpaperResource();

	/**
	 * Returns the live instance, not a copy, so changes made through it alter this item.
	 */
	public final WallpaperResource getThumbnail() {
		return thumbnail;
	}

	public final void setLiked(String liked) {
		this.liked = liked;
	}

	public final String getId() {
		return id;
	}

	public final void setUpdateWallpaperId(String updateWallpaperId) {
		this.updateWallpaperId = updateWallpaperId;
	}

	public final String getName() {
		return name;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getSlide() {
		return this.slide;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.wallpaper_item;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDownload(String download) {
		this.download = download;
	}

	public final void setCustom(String custom) {
		this.custom = custom;
	}

	public final void setSlide(String slide) {
		this.slide = slide;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setSilver(String silver) {
		this.silver = silver;
	}

	public final void setGold(String gold) {
		this.gold = gold;
	}

	public final void setIndex(String index) {
		this.index = index;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setVipType(String vipType) {
		this.vipType = vipType;
	}

}
