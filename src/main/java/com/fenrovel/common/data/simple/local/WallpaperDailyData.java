/*
 * Pairs a day string and a sequence string with one WallpaperLocalData record, all tagged with
 * FieldName, plus an untagged extra string; each field has both a getter and a setter.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperDailyData extends com.fenrovel.common.data.simple.parent.AnnotatedDataObject {

	@FieldName(name = "day")
	private String day;

	@FieldName(name = "sequence")
	private String sequence;

	/**
	 * Starts null and keeps the very reference setLocalData passes, without copying, so later
	 * changes to that object show through getLocalData.
	 */
	@FieldName(name = "localData")
	private WallpaperLocalData localData;

	/**
	 * Unlike the other fields, extra carries no FieldName, so it has no tag name and is reached
	 * only through getExtra and setExtra.
	 */
	private String extra;

	public final void setLocalData(WallpaperLocalData localData) {
		this.localData = localData;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getDay() {
		return day;
	}

	public final void setDay(String day) {
		this.day = day;
	}

	public final String getSequence() {
		return sequence;
	}

	public final void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public final WallpaperLocalData getLocalData() {
		return localData;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.wallpaper_daily_data;
	}
}
