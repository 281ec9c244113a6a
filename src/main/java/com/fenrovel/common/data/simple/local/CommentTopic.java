/*
 * Identifies what a comment refers to by a type string, an id and a thumbnail resource, each with
 * a plain getter and setter, and getDataName reports comment_topic.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class CommentTopic
  extends AnnotatedDataObject
{
  @FieldName(name="type")
  private String type;
  @FieldName(name="id")
  private String id;
  /**
   * Not initialized here, so getThumbnail returns null until setThumbnail is called.
   */
  @FieldName(name="thumbnail")
  private WallpaperResource thumbnail;
  
  public final void setThumbnail(WallpaperResource thumbnail)
  {
    this.thumbnail = thumbnail;
  }
  
  public final String getType()
  {
    return this.type;
  }
  
  public final void setType(String type)
  {
    this.type = type;
  }
  
  public final String getId()
  {
    return this.id;
  }
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
  public final WallpaperResource getThumbnail()
  {
    return this.thumbnail;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.comment_topic;
  }
}
