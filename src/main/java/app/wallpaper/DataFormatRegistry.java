/*
 * Sends DataManager calls to one of two registered format handlers, XML and JSON, kept in a
 * concurrent map keyed by the format type's enum name. openStorage picks the handler from the
 * text's first character. Path lookups pick it from the storage's own format and fall back to XML
 * when that format is null.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataManager;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.Identifiable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataFormatRegistry implements DataManager {
	private Map formatsByName = new ConcurrentHashMap();

	public DataFormatRegistry() {
		register(new XmlBeanCodec());
		register(new JsonCodec());
	}

	@Override
	public final DataFormatType getFormatType() {
		return DataFormatType.xml;
	}

	@Override
	public final DataStorage openStorage(String xml) {
		// Example: "[1]" or "{...}" goes to the JSON handler, while "<a/>", text with a leading
		// space before "{", or null goes to the XML handler.
		return xml != null && (xml.startsWith("{") || xml.startsWith("[")) ? getFormat(DataFormatType.json).openStorage(xml) : getFormat(DataFormatType.xml).openStorage(xml);
	}

	@Override
	public final String getStoragePath(DataStorage storage) {
		return getFormat(storage.getFormat()).getStoragePath(storage);
	}

	@Override
	public final String getItemPath(DataStorage storage, Identifiable item) {
		return getFormat(storage.getFormat()).getItemPath(storage, item);
	}

	private void register(DataManager mgr) {
		// The key is the type name, so registering a second handler for the same type replaces the
		// first.
		formatsByName.put(mgr.getFormatType().name(), mgr);
	}

	private DataManager getFormat(DataFormatType type) {
		DataFormatType nonNullType = type == null ? DataFormatType.xml : type;
		return (DataManager) formatsByName.get(nonNullType.name());
	}
}
