/*
 * Contract that opens named storages, reports their format, and builds path strings for a storage
 * and for an identifiable item inside it.
 */
package com.fenrovel.common.data.simple;

public interface DataManager {

	public DataFormatType getFormatType();

	public DataStorage openStorage(String name);

	public String getStoragePath(final DataStorage storage);

	public String getItemPath(final DataStorage storage, final Identifiable item);

}
