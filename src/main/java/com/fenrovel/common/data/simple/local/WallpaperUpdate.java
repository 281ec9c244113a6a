/*
 * Groups the content of one wallpaper update: the wallpaper id, an update id, a day string and a
 * list of content entries, and getDataName reports wallpaper_update.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class WallpaperUpdate
  extends AnnotatedDataObject
{
  @FieldName(name="wallpaper_id")
  private String wallpaperId;
  @FieldName(name="update_id")
  private String updateId;
  @FieldName(name="day")
  private String day;
  /**
   * Empty by default and returned live by getContentList, so it is never null on a fresh object,
   * and additions made through the getter persist.
   */
  @FieldName(name="contentList")
  private List contentList = new ArrayList();
  
  public final String getDay()
  {
    return this.day;
  }
  
  public final String getWallpaperId()
  {
    return this.wallpaperId;
  }
  
  public final String getUpdateId()
  {
    return this.updateId;
  }
  
  public final List getContentList()
  {
    return this.contentList;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.wallpaper_update;
  }
}
