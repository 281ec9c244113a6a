/*
 * Holds a software update notice as FieldName-tagged fields, four of them strings and one,
 * updateType, an enum; only the link, update type, description and url can be read back, while
 * soft has only a setter.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class UpdateSoftData extends com.fenrovel.common.data.simple.parent.AnnotatedDataObject {

	@FieldName(name = "soft")
	private String soft;

	/**
	 * Tagged with the name "type" rather than its Java name updateType, and starts null until a
	 * value is assigned.
	 */
	@FieldName(name = "type")
	private UpdateSoftData.UPDATE_TYPE updateType;

	@FieldName(name = "describe")
	private String describe;

	@FieldName(name = "url")
	private String url;

	@FieldName(name = "link")
	private String link;  

	

	public final String getLink() {
		return link;
	}

	public final void setSoft(String soft) {
		this.soft = soft;
	}

	public final UpdateSoftData.UPDATE_TYPE getUpdateType() {
		return updateType;
	}

	public final String getDescribe() {
		return describe;
	}

	public final String getUrl() {
		return url;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.update_soft;
	}

	/**
	 * Three levels of update, ordered none, optional, force.
	 */
	public static enum UPDATE_TYPE {

		none,
		optional,
		force;
	}

}
