/*
 * One participant in a letter conversation, with an id, a display name and a portrait resource,
 * all read-only here, and getDataName reports letter_linkman.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class LetterLinkman
  extends AnnotatedDataObject
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="name")
  private String name;
  /**
   * No default is assigned, so getPortrait returns null until the field is filled.
   */
  @FieldName(name="portrait")
  private WallpaperResource portrait;
  
  public final String getId()
  {
    return this.id;
  }
  
  public final WallpaperResource getPortrait()
  {
    return this.portrait;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.letter_linkman;
  }
}
