/*
 * Holds the full local record of one wallpaper: twenty-six FieldName-tagged strings, five
 * WallpaperResource parts, two PluginData parts and four untagged cache strings. Accessors only
 * move references in and out, with no copying, parsing or null checks, and toString prints a short
 * five-field summary. It extends LocalDataEntity rather than AnnotatedDataObject directly, and
 * getDataName reports wallpaper_local.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import app.wallpaper.WallpaperResource;

public class WallpaperLocalData extends LocalDataEntity {

	@FieldName(name = "id")
	private String id;

	@FieldName(name = "time")
	private String time;

	@FieldName(name = "hash")
	private String hash;

	@FieldName(name = "name")
	private String name;

	@FieldName(name = "download")
	private String download;

	/**
	 * Kept as text and interpreted nowhere in this class; toString prints it as given.
	 */
	@FieldName(name = "enable")
	private String enable;

	@FieldName(name = "type")
	private String type;

	@FieldName(name = "short_hash")
	private String shortHash;

	@FieldName(name = "search")
	private String search;

	@FieldName(name = "download_type")
	private String downloadType;

	@FieldName(name = "download_param")
	private String downloadParam;

	@FieldName(name = "author")
	private String author;

	@FieldName(name = "description")
	private String description;

	@FieldName(name = "libso_version")
	private String libsoVersion;

	@FieldName(name = "color")
	private String color;

	@FieldName(name = "font_color")
	private String fontColor;

	/**
	 * liked and like are separate fields under separate tags: liked has a getter and a setter,
	 * while like has a getter and only a deprecated setter.
	 */
	@FieldName(name = "liked")
	private String liked;

	@FieldName(name = "like")
	private String like;

	@FieldName(name = "comment_count")
	private String commentCount;

	/**
	 * The tag here is userid with no underscore, while neighbouring multiword tags such as
	 * comment_count and total_length use one; the Java field is userId.
	 */
	@FieldName(name = "userid")
	private String userId;

	@FieldName(name = "designer")
	private String designer;

	@FieldName(name = "total_length")
	private String totalLength;

	@FieldName(name = "money")
	private String money;

	@FieldName(name = "preview_count")
	private String previewCount;

	@FieldName(name = "version")
	private String version;

	/**
	 * The only string field with an initial value, so getSequence returns "" rather than null
	 * until a value is set, while every other tagged string starts null.
	 */
	@FieldName(name = "sequence")
	private String sequence = "";

	/**
	 * thumbnail, thumbnailHorizontal and zipFile are final and created here, so they are never
	 * replaced and their getters return the same instance each time.
	 */
	@FieldName(name = "thumbnail")
	private final WallpaperResource thumbnail = new WallpaperResource();

	@FieldName(name = "thumbnail_horizontal")
	private final WallpaperResource thumbnailHorizontal = new WallpaperResource();

	@FieldName(name = "zip_file")
	private final WallpaperResource zipFile = new WallpaperResource();

	/**
	 * previewFile and designerPortrait are created here but are not final; designerPortrait can be
	 * swapped or set to null through its setter, while previewFile has no setter.
	 */
	@FieldName(name = "previewFile")
	private WallpaperResource previewFile = new WallpaperResource();

	@FieldName(name = "designerPortrait")
	private WallpaperResource designerPortrait = new WallpaperResource();

	/**
	 * mainPlugin and extPlugin each start as a fresh PluginData and have only getters, so callers
	 * edit them in place.
	 */
	@FieldName(name = "mainPlugin")
	private PluginData mainPlugin = new PluginData();

	@FieldName(name = "extPlugin")
	private PluginData extPlugin = new PluginData();

	/**
	 * The four cache fields carry no FieldName tag, so unlike the tagged fields they have no tag
	 * name and are set and read only through their accessors.
	 */
	private String cacheKey;

	private String cachePath;

	private String cacheName;

	private String cacheDir;

	/**
	 * Accessors are a mix of final and non-final methods: non-final ones such as getType may be
	 * overridden by a subclass, while final ones such as getSequence may not.
	 */
	public String getType() {
		return type;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getShortHash() {
		return shortHash;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTotalLength() {
		return totalLength;
	}

	public final void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public String getEnable() {
		return enable;
	}

	public final void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDownload() {
		return download;
	}

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public final String getSequence() {
		return sequence;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public String getHash() {
		return hash;
	}

	public String getTime() {
		return time;
	}

	public final String getCacheDir() {
		return cacheDir;
	}

	public final String getCacheKey() {
		return cacheKey;
	}

	public String getId() {
		return id;
	}

	public WallpaperResource getThumbnail() {
		return thumbnail;
	}

	public String getCachePath() {
		return cachePath;
	}

	public String getCacheName() {
		return cacheName;
	}

	/**
	 * Replaces the portrait reference outright and drops the previous instance; a null argument
	 * leaves getDesignerPortrait returning null.
	 */
	public final void setDesignerPortrait(WallpaperResource designerPortrait) {
		this.designerPortrait = designerPortrait;
	}

	public final PluginData getMainPlugin() {
		return mainPlugin;
	}

	public final void setDesigner(String designer) {
		this.designer = designer;
	}

	public final PluginData getExtPlugin() {
		return extPlugin;
	}

	public final void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public final WallpaperResource getDesignerPortrait() {
		return designerPortrait;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getDesigner() {
		return designer;
	}

	public final void setLiked(String liked) {
		this.liked = liked;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.wallpaper_local;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public final WallpaperResource getPreviewFile() {
		return previewFile;
	}

	public final void setLibsoVersion(String libsoVersion) {
		this.libsoVersion = libsoVersion;
	}

	public final String getLiked() {
		return liked;
	}

	public void setPreviewCount(String previewCount) {
		this.previewCount = previewCount;
	}

	public String getLike() {
		return like;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public final WallpaperResource getThumbnailHorizontal() {
		return thumbnailHorizontal;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public final String getVersion() {
		return version;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public final String getColor() {
		return color;
	}

	public void setDownloadType(String downloadType) {
		this.downloadType = downloadType;
	}

	public final String getFontColor() {
		return fontColor;
	}

	public void setDownloadParam(String downloadParam) {
		this.downloadParam = downloadParam;
	}

	public final String getLibsoVersion() {
		return libsoVersion;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getPreviewCount() {
		return previewCount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthor() {
		return author;
	}

	public void setShortHash(String shortHash) {
		this.shortHash = shortHash;
	}

	/**
	 * Builds a one-line summary from five fields, each after the first introduced by "!", and a
	 * null field prints as "null"; for example id "7", type "2", name "Sky" and the other two null
	 * give WallpaperLocalData {ID:7!type:2!name:Sky!des:null!enable:null}.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WallpaperLocalData {");
		sb.append("ID:").append(id);
		sb.append("!type:").append(type);
		sb.append("!name:").append(name);
		sb.append("!des:").append(description);
		sb.append("!enable:").append(enable);

		sb.append("}");
		return sb.toString();
	}

	public String getDescription() {
		return description;
	}

	public void setTotalLength(String totalLength) {
		this.totalLength = totalLength;
	}

	public String getMoney() {
		return money;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public WallpaperResource getZipFile() {
		return zipFile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownloadType() {
		return downloadType;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getDownloadParam() {
		return downloadParam;
	}

	public final void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getSearch() {
		return search;
	}

	/**
	 * Although deprecated, it still writes the like field that getLike returns; it never touches
	 * liked, which setLiked writes.
	 */
	@Deprecated
	public void setLike(String like) {
		this.like = like;
	}
}
