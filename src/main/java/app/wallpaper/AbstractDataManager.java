/*
 * Supplies shared behaviour for data managers: a reflective factory that turns a data name into a
 * DataStorage, XML as the format type, and a storage path taken from getItemPath with a null
 * second argument.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataManager;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.parent.MapDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;

public abstract class AbstractDataManager implements DataManager {

	// 将数据名解析为类名并通过反射创建实例，失败时返回 MapDataObject
	protected static DataStorage newDataInstance(String dataName) {
		try {
			// A name without a dot is mapped through DATA_NAME to a class name; if that lookup
			// throws, the trace is printed and the name is kept.
			if (dataName != null && dataName.indexOf(".") == -1) {
				dataName = DATA_NAME.valueOf(dataName).getClassName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataStorage localDataStorage;
		try {
			// Any Throwable here, including a null or unknown class name, yields a new
			// MapDataObject, so the result is never null.
			localDataStorage = (DataStorage) Class.forName(dataName).newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
			localDataStorage = new MapDataObject();
		}
		return localDataStorage;
	}

	@Override
	public DataFormatType getFormatType() {
		return DataFormatType.xml;
	}

	@Override
	public String getStoragePath(DataStorage data) {
		return getItemPath(data, null);
	}

}
