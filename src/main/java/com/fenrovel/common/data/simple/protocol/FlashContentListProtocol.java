/*
 * Describes a flash-category request for a list of flash content. The caller may set time, and the
 * returned items are read through getFlashContentList.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class FlashContentListProtocol extends AbstractSimpleProtocol {
	
	public FlashContentListProtocol() {
		super();
	}
	
	@Override
	public final String getElementName() {
		
		return "simple:flash:content:list";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:flash";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
	@FieldName(name = "flashContentList")
	private List flashContentList = new ArrayList();
	
	/**
	 * Defaults to null, unlike the "0" default in LetterListProtocol. getTime returns null until
	 * setTime is called.
	 */
	@FieldName(name = "time")
	private String time = null;
	
	public final void setTime(String time) {
		this.time = time;
	}
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_flash_content_list;
	}

	

	@Override
	public final String getCategory() {
		return "flash";
	}

	public final String getTime() {
		return time;
	}

	/**
	 * Returns the live list created with the object, which is never null unless the field is
	 * replaced from outside.
	 */
	public final List getFlashContentList() {
		return flashContentList;
	}
}
