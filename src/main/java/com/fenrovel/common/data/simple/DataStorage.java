/*
 * Contract for a keyed object store that gets and puts values by string key, lists its keys, loads
 * classes and reports its data format.
 */
package com.fenrovel.common.data.simple;

import java.util.Set;

public interface DataStorage {

	public Object get(String key);

	public Set keys();

	public Class loadType(String key);

	public boolean put(String key, Object obj);

	public String getName2();

	public void setName2(String name);

	public Class loadClass(String name, int key);

	public DataFormatType getFormat();

}
