/*
 * Holds one switch record as four string fields, each tagged with a FieldName whose name matches
 * the Java name, and reports DATA_NAME.switch_data as its kind.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class SwitchData extends AnnotatedDataObject {

	@FieldName(name = "id")
	private String id;
	@FieldName(name = "type")
	private String type;
	@FieldName(name = "name")
	private String name;
	@FieldName(name = "value")
	private String value;

	public final String getId() {
		return this.id;
	}

	public final String getType() {
		return this.type;
	}

	public final String getName() {
		return this.name;
	}

	public final String getValue() {
		return this.value;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.switch_data;
	}

	/**
	 * Only the exact string "1" counts as enabled, so null, "0", "true" and " 1" all give false;
	 * calling equals on the literal keeps a null value from throwing.
	 */
	public final boolean isEnabled() {
		if ("1".equals(this.value)) {
			return true;
		}

		return false;
	}

	/**
	 * Names four switch kinds, but the type field stays a plain String and nothing in this class
	 * converts between the two.
	 */
	public static enum SwitchType {
		
		function_enable,
		module_exist,
		module_enable,
		flag;

	}

}
