package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a user id under "userid" and a list under "list". It is sent in the "livewallpaper"
 * category as element "simple:query:wallpaper:like".
 */
public class WallpaperLikeProtocol extends AbstractSimpleProtocol {

	/**
	 * The key is lowercase "userid" even though the field is userId.
	 */
	@FieldName(name = "userid")
	private String userId;

	@FieldName(name = "list")
	private List list = new ArrayList();
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_query_wallpaper_like_protocol;
	}

	@Override
	public final String getCategory() {
		return "livewallpaper";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:livewallpaper";
	}

	@Override
	public final String getElementName() {
		return "simple:query:wallpaper:like";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setUserId(String userId){
		this.userId = userId;
	}
	
	/**
	 * Returns the held list itself, not a copy.
	 */
	public final List getList() {
		return list;
	}

}
