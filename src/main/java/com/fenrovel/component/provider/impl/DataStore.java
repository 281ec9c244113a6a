package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.TimedContent;

import java.util.List;

/**
 * Content records keyed by an id and a type. The write methods return an int result.
 */
public abstract interface DataStore {


	public abstract TimedContent queryByTypeAndId(String type, String id);

	/**
	 * Takes the id alone and clears its panel mark under every type; the other marks take an id and a type.
	 */
	public abstract int markNotInPanel(String paramString);

	public abstract int markReaded(String id, String type);

	public abstract int markNotExisted(String id, String type);

	public abstract int markExisted(String id, String type);

	public abstract int markInit(String id, String type);

	public abstract int markInPanel(String id, String type);

	public abstract void save(TimedContent cc);

	public abstract List queryInitByType(String type);

	public abstract List queryExistByType(String type);

	public abstract List queryNewByType(String type);

	public abstract List queryInPanelByType(String type);

}
