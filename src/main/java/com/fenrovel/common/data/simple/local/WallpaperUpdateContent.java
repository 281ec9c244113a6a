/*
 * Maps a resource key to a content file resource, and getDataName reports
 * wallpaper_update_content.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperUpdateContent
  extends AnnotatedDataObject
{
  @FieldName(name="res_key")
  private String resKey;
  /**
   * Created up front, so getContentFile never returns null, even when resKey is unset.
   */
  @FieldName(name="contentFile")
  private WallpaperResource contentFile = new WallpaperResource();
  
  public final String getResKey()
  {
    return this.resKey;
  }
  
  public final WallpaperResource getContentFile()
  {
    return this.contentFile;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.wallpaper_update_content;
  }
}
