/*
 * A generic message whose category, element name, namespace and priority all come from constructor
 * arguments rather than constants, with a DataStorage payload under the data key. Every field is
 * final, so an instance cannot change once built.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class DdActionProtocol extends AbstractSimpleProtocol {

	public DdActionProtocol() {
		// The no-argument form leaves category, element name, namespace and payload null and sets
		// priority to 0. For such an instance, getCategory, getElementName, getNamespace and
		// getData all return null.
		this(null, null, null, 0, null);
	}
	
	public DdActionProtocol(String protocolName, String namespace, String actionName, int version, DataStorage data) {
		super();
		this.protocolName = protocolName;
		this.namespace = namespace;
		this.actionName = actionName;
		this.version = version;
		this.data = data;
	}

	private final String protocolName;
	
	private final String namespace;
	
	private final String actionName;

	private final int version;

	@FieldName(name = "data")
	private final DataStorage data;
	
	@Override
	public final String getCategory() {
		return this.protocolName;
	}

	@Override
	public final String getElementName() {
		return this.actionName;
	}

	@Override
	public final String getNamespace() {
		return this.namespace;
	}

	@Override
	public final int getPriority() {
		return this.version;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.dd_action_protocol;
	}

	public final DataStorage getData() {
		return data;
	}
}
