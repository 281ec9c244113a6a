/*
 * Describes a user-category designer search. The results are held in the designers field, which is
 * tagged with the list key, and are read through getDesigners.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class FindDesignerProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:find:designer";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:user";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	/**
	 * Created empty, and getDesigners returns this same raw list, so callers see it and can change
	 * it directly.
	 */
	@FieldName(name = "list")
	private List designers = new ArrayList();
		
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_find_designer_protocol;
	}

	@Override
	public final String getCategory() {
		return "user";
	}

	public final List getDesigners() {
		return designers;
	}

}
