/*
 * Holds one update entry whose single FieldName-tagged field, fileData, is a final
 * WallpaperResource created with the object, and reports DATA_NAME.update_item as its kind.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import app.wallpaper.WallpaperResource;

public class UpdateItemData extends com.fenrovel.common.data.simple.parent.AnnotatedDataObject {

	@FieldName(name = "fileData")
	private final WallpaperResource fileData = new WallpaperResource();

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.update_item;
	}

	
	public static enum OPERATE_TYPE {
		
		none,
		add,
		update,
		remove;

	}

}
