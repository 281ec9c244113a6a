package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a resource list under the key "resourceList", sent in the "wallpaper" category as element
 * "simple:resource:update".
 */
public class ResourceUpdateProtocol extends AbstractSimpleProtocol {

	/**
	 * Starts empty. No accessor exists, so the list is reached only through the base class's keyed
	 * get.
	 */
	@FieldName(name = "resourceList")
	private final List resourceList = new ArrayList();
	
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_resource_update;
	}

	@Override
	public final String getCategory() {
		return "wallpaper";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:wallpaper";
	}

	@Override
	public final String getElementName() {
		return "simple:resource:update";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

}
