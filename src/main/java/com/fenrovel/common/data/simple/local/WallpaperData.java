/*
 * Wraps a list of items under the FieldName itemList; the list is final and created empty with the
 * object, so the reference never changes while its contents can.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class WallpaperData extends AnnotatedDataObject {

	@FieldName(name = "itemList")
	private final List itemList = new ArrayList();

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.wallpaper;
	}

}
