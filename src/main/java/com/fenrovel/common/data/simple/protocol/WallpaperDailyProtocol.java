/*
 * Defines the daily wallpaper request: category "livewallpaper", namespace
 * "jabber:iq:livewallpaper", element "simple:wallpaper:daily", priority 0. A caller sets the from
 * and to strings, which start null. The daily list, a title map and a list of days to delete all
 * start empty. The two lists are handed out by reference through their getters, so changes through
 * them land on this object.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperDailyProtocol extends AbstractSimpleProtocol {

	/**
	 * Both from and to are plain strings, and no format is checked when they are set.
	 */
	@FieldName(name = "from")
	private String from;

	@FieldName(name = "to")
	private String to;

	@FieldName(name = "list")
	private List dailyList = new ArrayList();

	@FieldName(name = "titleMap")
	private Map titleMap = new HashMap();

	@FieldName(name = "deleteDayList")
	private List deleteDayList = new ArrayList();

	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

	public final void setFrom(String from) {
		this.from = from;
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	public final void setTo(String to) {
		this.to = to;
	}

	@Override
	public final String getElementName() {
		return "simple:wallpaper:daily";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_wallpaper_daily_protocol;
	}

	public final List getDeleteDayList() {
		return deleteDayList;
	}

	public final List getDailyList() {
		return dailyList;
	}
}
