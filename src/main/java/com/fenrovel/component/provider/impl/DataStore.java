package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.TimedContent;

import java.util.List;

/**
 * Content records keyed by an id and a type. The write methods return an int result.
 */
public abstract interface DataStore {


	public abstract TimedContent find(String id, String type);

	/**
	 * This count overload takes one String; the other takes an id and a type.
	 */
	public abstract int count(String paramString);

	public abstract int count(String id, String type);

	public abstract int delete(String id, String type);

	public abstract int update(String id, String type);

	public abstract int insert(String id, String type);

	public abstract int mark(String id, String type);

	public abstract void save(TimedContent cc);

	public abstract List queryList(String type);

	public abstract List queryRecent(String type);

	public abstract List queryNew(String type);

	public abstract List queryAll(String type);

}
