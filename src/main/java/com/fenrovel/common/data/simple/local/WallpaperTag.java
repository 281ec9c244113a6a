/*
 * Describes a wallpaper tag: id, name, tag, show, sequence, types, recommend, like, parent tags,
 * level and has-child, all stored as strings with plain getters and setters, plus two thumbnail
 * resources that can only be read. It extends LocalDataEntity rather than AnnotatedDataObject, and
 * getDataName reports wallpaper_tag.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class WallpaperTag
  extends LocalDataEntity
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="name")
  private String name;
  @FieldName(name="tag")
  private String tag;
  /**
   * Flags such as show, recommend, like and has_child are kept as raw strings, and this class
   * never interprets their values.
   */
  @FieldName(name="show")
  private String show;
  @FieldName(name="sequence")
  private String sequence;
  @FieldName(name="types")
  private String types;
  @FieldName(name="recommend")
  private String recommend;
  @FieldName(name="like")
  private String like;
  /**
   * The parent tags sit in one string under parent_tags, and nothing here splits them into
   * separate ids.
   */
  @FieldName(name="parent_tags")
  private String parentTags;
  /**
   * The level is a string as well, so any numeric use needs parsing by the caller.
   */
  @FieldName(name="level")
  private String level;
  @FieldName(name="has_child")
  private String hasChild;
  /**
   * Both thumbnails are final and created up front, so their getters never return null. There are
   * no setters, so the same objects last as long as the tag.
   */
  @FieldName(name="thumbnail")
  private final WallpaperResource thumbnail = new WallpaperResource();
  @FieldName(name="thumbnail_horizontal")
  private final WallpaperResource thumbnailHorizontal = new WallpaperResource();
  
  public final String getId()
  {
    return this.id;
  }
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  public final String getTag()
  {
    return this.tag;
  }
  
  public final void setTag(String tag)
  {
    this.tag = tag;
  }
  
  public final String getShow()
  {
    return this.show;
  }
  
  public final void setShow(String show)
  {
    this.show = show;
  }
  
  public final String getSequence()
  {
    return this.sequence;
  }
  
  public final void setSequence(String sequence)
  {
    this.sequence = sequence;
  }
  
  public final String getTypes()
  {
    return this.types;
  }
  
  public final void setTypes(String types)
  {
    this.types = types;
  }
  
  public final WallpaperResource getThumbnail()
  {
    return this.thumbnail;
  }
  
  public final String getRecommend()
  {
    return this.recommend;
  }
  
  public final void setRecommend(String recommend)
  {
    this.recommend = recommend;
  }
  
  public final WallpaperResource getThumbnailHorizontal()
  {
    return this.thumbnailHorizontal;
  }
  
  public final String getLike()
  {
    return this.like;
  }
  
  public final void setLike(String like)
  {
    this.like = like;
  }
  
  public final String getParentTags()
  {
    return this.parentTags;
  }
  
  public final void setParentTags(String parentTags)
  {
    this.parentTags = parentTags;
  }
  
  public final String getLevel()
  {
    return this.level;
  }
  
  public final void setLevel(String level)
  {
    this.level = level;
  }
  
  public final String getHasChild()
  {
    return this.hasChild;
  }
  
  public final void setHasChild(String hasChild)
  {
    this.hasChild = hasChild;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.wallpaper_tag;
  }
}
