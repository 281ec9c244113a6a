/*
 * Abstract subclass of AnnotatedDataObject that declares no members of its own and serves as the
 * parent of WallpaperLocalData.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;

public abstract class LocalDataEntity extends AnnotatedDataObject {

}
