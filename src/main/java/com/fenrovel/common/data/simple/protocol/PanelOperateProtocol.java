package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

/**
 * Carries an item id, an operation and a name under the keys "id", "operate" and "name". It is
 * sent in the "application" category as element "simple:panel:operate".
 */
public class  PanelOperateProtocol extends AbstractSimpleProtocol {
	
	@FieldName(name = "id")
	private String itemId;

	@FieldName(name = "operate")
	private String operation;

	@FieldName(name = "name")
	private String name;
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_panel_operate_protocol;
	}
	
	@Override
	public final String getCategory() {
		return "application";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:application";
	}

	@Override
	public final String getElementName() {
		return "simple:panel:operate";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	/**
	 * These setters have no matching getters; the values are read back through the base class,
	 * e.g. get("id").
	 */
	public final void setItemId(String itemId){
		this.itemId = itemId;
	}

	public final void setOperation(String operation){
		this.operation = operation;
	}

	/**
	 * Writes the field that is stored under the key "name".
	 */
	public final void setItemName(String name){
		this.name = name;
	}
}
