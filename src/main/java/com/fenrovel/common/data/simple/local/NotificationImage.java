/*
 * Pairs an image resource with a position string under the keys image and pos, and getDataName
 * reports notification_image.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class NotificationImage
  extends AnnotatedDataObject
{
  @FieldName(name="image")
  private WallpaperResource image;
  /**
   * The position stays a string, and nothing here checks its range or format.
   */
  @FieldName(name="pos")
  private String pos;
  
  public final WallpaperResource getImage()
  {
    return this.image;
  }
  
  public final String getPos()
  {
    return this.pos;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.notification_image;
  }
}
