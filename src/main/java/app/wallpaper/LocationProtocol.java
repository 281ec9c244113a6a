/*
 * Declares a request data object that carries two lists, serialized under the field names
 * wifiInfoList and cellInfoList, and reports fixed protocol metadata: priority 0, category,
 * namespace, element name and a data-name enum value.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class LocationProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "wifiInfoList")
	private List wifiInfoList = new ArrayList();
	@FieldName(name = "cellInfoList")
	private List cellInfoList = new ArrayList();

	@Override
	public final int getPriority() {
		return 0;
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
		return "simple:location";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_location_protocol;
	}
}
