/*
 * Holds one recommended-content entry that supplies the overridden AbstractContentData getters
 * from FieldName-tagged string fields and carries one linked WallpaperLocalData. Every override is
 * final, so no subclass can change how these values are reported.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperRecommendedContentData extends AbstractContentData {

	@FieldName(name = "id")
	private String id;

	@FieldName(name = "sequence")
	private String sequence;

	@FieldName(name = "enabled")
	private String enabled;

	/**
	 * time_type, time_start and time_end stay raw strings, and this class does no parsing or range
	 * check on them.
	 */
	@FieldName(name = "time_type")
	private String timeType;

	@FieldName(name = "time_start")
	private String timeStart;

	@FieldName(name = "time_end")
	private String timeEnd;

	@FieldName(name = "network")
	private String network;

	/**
	 * Tagged wallpaperLocalData, it has no setter here and starts null, so getWallpaperLocalData
	 * returns null until the field is filled by some other path.
	 */
	@FieldName(name = "wallpaperLocalData")
	private WallpaperLocalData wallpaperLocalData;

	@Override
	public final String getTimeType() {
		return timeType;
	}

	@Override
	public final String getTimeStart() {
		return timeStart;
	}

	@Override
	public final String getTimeEnd() {
		return timeEnd;
	}

	@Override
	public final String getId() {
		return id;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.wallpaper_recommended_content;
	}

	@Override
	public final String getSequence() {
		return sequence;
	}

	@Override
	public final String getEnabled() {
		return enabled;
	}

	@Override
	public final String getNetwork() {
		return network;
	}

	public final WallpaperLocalData getWallpaperLocalData() {
		return wallpaperLocalData;
	}

}
