/*
 * Carries one comment: its topic, text, praise count, author name, uid and role, time, id, an
 * optional parent name and a portrait resource. Plain setters and getters read and write each
 * field with no checks or conversion, and getDataName reports comment_data.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class CommentData
  extends AnnotatedDataObject
{
  /**
   * Points at the CommentTopic that describes what was commented on, and stays null until setTopic
   * is called.
   */
  @FieldName(name="topic")
  private CommentTopic topic;
  @FieldName(name="content")
  private String content;
  /**
   * Kept as a string like every other scalar here, and no parsing to a number happens in this
   * class.
   */
  @FieldName(name="praiseCount")
  private String praiseCount;
  @FieldName(name="name")
  private String name;
  @FieldName(name="time")
  private String time;
  @FieldName(name="id")
  private String id;
  @FieldName(name="uid")
  private String uid;
  @FieldName(name="role")
  private String role;
  /**
   * Null by default, so a comment with no parent name returns null from both getParentName and
   * getParentLabel.
   */
  @FieldName(name="parent_name")
  private String parentName = null;
  /**
   * Null until setPortrait runs, so callers must handle a missing portrait.
   */
  @FieldName(name="portrait")
  private WallpaperResource portrait = null;
  
  public final void setTopic(CommentTopic topic)
  {
    this.topic = topic;
  }
  
  public final CommentTopic getTopic()
  {
    return this.topic;
  }
  
  public final void setContent(String content)
  {
    this.content = content;
  }
  
  public final String getContent()
  {
    return this.content;
  }
  
  public final void setPraiseCount(String praiseCount)
  {
    this.praiseCount = praiseCount;
  }
  
  public final String getPraiseCount()
  {
    return this.praiseCount;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final void setTime(String time)
  {
    this.time = time;
  }
  
  public final String getTime()
  {
    return this.time;
  }
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
  public final String getId()
  {
    return this.id;
  }
  
  public final void setUid(String uid)
  {
    this.uid = uid;
  }
  
  public final String getUid()
  {
    return this.uid;
  }
  
  public final void setParentName(String parentName)
  {
    this.parentName = parentName;
  }
  
  public final String getParentName()
  {
    return this.parentName;
  }
  
  /**
   * Returns the same parentName field as getParentName, so setParentName changes both results.
   */
  public final String getParentLabel()
  {
    return this.parentName;
  }
  
  public final void setPortrait(WallpaperResource portrait)
  {
    this.portrait = portrait;
  }
  
  public final WallpaperResource getPortrait()
  {
    return this.portrait;
  }
  
  public final void setRole(String role)
  {
    this.role = role;
  }
  
  public final String getRole()
  {
    return this.role;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.comment_data;
  }
}
