/*
 * Describes one wallpaper resource as twenty-nine FieldName-tagged strings plus three
 * WallpaperResource parts and two maps. Every accessor is final and stores or returns values as
 * given, with no parsing or null checks. getDataName reports wallpaper_resource as the record
 * kind.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import app.wallpaper.WallpaperResource;

import java.util.HashMap;
import java.util.Map;

public class WallpaperResourceData extends AnnotatedDataObject {

	@FieldName(name = "flash_edit")
	private String flashEdit;

	/**
	 * The tag is iRotation while the Java field is rotation, so the two names differ in both case
	 * and prefix; getRotation and setRotation use the Java field.
	 */
	@FieldName(name = "iRotation")
	private String rotation;

	@FieldName(name = "hide")
	private String hide;

	@FieldName(name = "script_index")
	private String scriptIndex;

	@FieldName(name = "show_type")
	private String showType;

	@FieldName(name = "id")
	private String id;

	/**
	 * Sizes and positions such as height, width, posx and posy are text, so callers must parse
	 * them before any arithmetic.
	 */
	@FieldName(name = "height")
	private String height;

	@FieldName(name = "width")
	private String width;

	@FieldName(name = "covered")
	private String covered;

	@FieldName(name = "edit")
	private String edit;

	@FieldName(name = "iscale")
	private String iscale;

	@FieldName(name = "screen")
	private String screen;

	@FieldName(name = "layer")
	private String layer;

	@FieldName(name = "posy")
	private String posy;

	@FieldName(name = "posx")
	private String posx;

	@FieldName(name = "app_package")
	private String appPackage;

	@FieldName(name = "app_url")
	private String appUrl;

	@FieldName(name = "resid")
	private String resid;

	@FieldName(name = "limit")
	private String limit;

	@FieldName(name = "param_type")
	private String paramType;

	@FieldName(name = "param_value")
	private String paramValue;

	@FieldName(name = "length")
	private String length;

	@FieldName(name = "localpath")
	private String localpath;

	@FieldName(name = "enabled")
	private String enabled;

	@FieldName(name = "sub_id")
	private String subId;

	@FieldName(name = "tags")
	private String tags;

	/**
	 * type, key and interact are set to null explicitly, which is the same default every other
	 * uninitialized field here already gets.
	 */
	@FieldName(name = "type")
	private String type = null;

	@FieldName(name = "key")
	private String key = null;

	@FieldName(name = "interact")
	private String interact = null;

	/**
	 * image and thumbnail are final and created with the object, so their getters always return
	 * the same non-null instance; scriptFile is created here too but is not final.
	 */
	@FieldName(name = "image")
	private final WallpaperResource image = new WallpaperResource();

	@FieldName(name = "thumbnail")
	private final WallpaperResource thumbnail = new WallpaperResource();

	@FieldName(name = "script_file")
	private WallpaperResource scriptFile = new WallpaperResource();

	/**
	 * Both maps are raw HashMaps created empty with no setters; getParamMap and getResourceMap
	 * return the live map, so entries a caller adds are held by this object.
	 */
	@FieldName(name = "paramMap ")
	private Map paramMap = new HashMap();

	@FieldName(name = "resourceMap")
	private Map resourceMap = new HashMap();

	/**
	 * Every accessor here is final: a subclass cannot override it, and any string, including null,
	 * is stored and returned unchanged.
	 */
	public final String getScreen() {
		return screen;
	}

	public final void setInteract(String interact) {
		this.interact = interact;
	}

	public final String getLayer() {
		return layer;
	}

	public final void setResid(String resid) {
		this.resid = resid;
	}

	public final String getPosy() {
		return posy;
	}

	public final void setLimit(String limit) {
		this.limit = limit;
	}

	public final String getPosx() {
		return posx;
	}

	public final String getKey() {
		return key;
	}

	public final String getInteract() {
		return interact;
	}

	public final String getResid() {
		return resid;
	}

	public final String getLimit() {
		return limit;
	}

	public final Map getResourceMap() {
		return resourceMap;
	}

	public final void setScriptIndex(String scriptIndex) {
		this.scriptIndex = scriptIndex;
	}

	public final String getShowType() {
		return showType;
	}

	public final void setHide(String hide) {
		this.hide = hide;
	}

	public final WallpaperResource getScriptFile() {
		return scriptFile;
	}

	public final void setRotation(String rotation) {
		this.rotation = rotation;
	}

	public final Map getParamMap() {
		return paramMap;
	}

	public final void setFlashEdit(String flashEdit) {
		this.flashEdit = flashEdit;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.wallpaper_resource;
	}

	public final void setTags(String tags) {
		this.tags = tags;
	}

	public final String getScriptIndex() {
		return scriptIndex;
	}

	public final void setLength(String length) {
		this.length = length;
	}

	public final String getHide() {
		return hide;
	}

	public final void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public final String getRotation() {
		return rotation;
	}

	public final void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public final String getTags() {
		return tags;
	}

	public final void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public final String getSubId() {
		return subId;
	}

	public final void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public final String getEnabled() {
		return enabled;
	}

	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public final String getLocalpath() {
		return localpath;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final WallpaperResource getImage() {
		return image;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final WallpaperResource getThumbnail() {
		return thumbnail;
	}

	public final void setHeight(String height) {
		this.height = height;
	}

	public final String getAppPackage() {
		return appPackage;
	}

	public final void setWidth(String width) {
		this.width = width;
	}

	public final String getAppUrl() {
		return appUrl;
	}

	public final void setCovered(String covered) {
		this.covered = covered;
	}

	public final String getId() {
		return id;
	}

	public final void setEdit(String edit) {
		this.edit = edit;
	}

	public final String getType() {
		return type;
	}

	public final void setIscale(String iscale) {
		this.iscale = iscale;
	}

	public final String getHeight() {
		return height;
	}

	public final void setScreen(String screen) {
		this.screen = screen;
	}

	public final String getWidth() {
		return width;
	}

	public final void setLayer(String layer) {
		this.layer = layer;
	}

	public final String getCovered() {
		return covered;
	}

	public final void setPosy(String posy) {
		this.posy = posy;
	}

	public final String getEdit() {
		return edit;
	}

	public final void setPosx(String posx) {
		this.posx = posx;
	}

	public final String getIscale() {
		return iscale;
	}

	/**
	 * Overwrites the initial null of key; getKey returns whatever value was set last.
	 */
	public final void setKey(String key) {
		this.key = key;
	}
}
