package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a push message list, a frequency, an enabled flag and a shown flag. It is sent in the
 * "push" category as element "simple:push".
 */
public class PushMessageProtocol extends AbstractSimpleProtocol {
	
    /**
     * The key keeps the "is" prefix ("isSelrorixWallpaperShown") while the field name drops it;
     * lookups must use the key.
     */
    @FieldName(name = "isSelrorixWallpaperShown")
	private String selrorixWallpaperShown;
	
	@FieldName(name = "pushMessageDataList")
	private List pushMessageDataList = new ArrayList();

	/**
	 * Both defaults are strings, "0" here and "1" for enabled, and the getters return them
	 * unparsed.
	 */
	@FieldName(name = "frequency")
	private String frequency = "0";

	@FieldName(name = "enabled")
	private String enabled = "1";
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_push_message;
	}

	@Override
	public final String getCategory() {
		return "push";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:push";
	}

	@Override
	public final String getElementName() {
		return "simple:push";
	}

	@Override
	public final int getPriority() {
		// Priority 1, above the 0 returned by most protocols here.
		return 1;
	}
	
	public final List getPushMessageDataList() {
		return pushMessageDataList;
	}

	public final String getFrequency() {
		return frequency;
	}

	public final String getEnabled() {
		return enabled;
	}
	
	public final void setSelrorixWallpaperShown(String selrorixWallpaperShown){
		this.selrorixWallpaperShown = selrorixWallpaperShown;
	}
}
