/*
 * Describes a notification as content data: an id, a name, a type, a description, an invalid time,
 * a sequence, an enabled flag, a package, a url, a time window, a network condition and an image
 * list. The id, name, type, description, sequence, enabled flag and url have setters, and the
 * other scalar fields are read-only. Every getter returns its field unchanged, and getDataName
 * reports notification.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class NotificationData
  extends AbstractContentData
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="name")
  private String name;
  @FieldName(name="type")
  private String type;
  @FieldName(name="description")
  private String description;
  /**
   * Read only through getInvalidTime, and this class never parses the string or compares it with
   * the time window.
   */
  @FieldName(name="invalid_time")
  private String invalidTime;
  @FieldName(name="sequence")
  private String sequence;
  @FieldName(name="enabled")
  private String enabled;
  /**
   * Has a getter but no setter here, so it is only ever filled from outside this class.
   */
  @FieldName(name="pkg")
  private String pkg;
  @FieldName(name="url")
  private String url;
  @FieldName(name="time_type")
  private String timeType;
  @FieldName(name="time_start")
  private String timeStart;
  @FieldName(name="time_end")
  private String timeEnd;
  @FieldName(name="network")
  private String network;
  /**
   * Empty by default, and getImageList returns the live list, so anything a caller appends stays
   * with this object.
   */
  @FieldName(name="imageList")
  private List imageList = new ArrayList();
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  public final void setType(String type)
  {
    this.type = type;
  }
  
  public final void setDescription(String description)
  {
    this.description = description;
  }
  
  public final void setSequence(String sequence)
  {
    this.sequence = sequence;
  }
  
  public final void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }
  
  public final void setUrl(String url)
  {
    this.url = url;
  }
  
  public final List getImageList()
  {
    return this.imageList;
  }
  
  @Override
  public final String getId()
  {
    return this.id;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final String getType()
  {
    return this.type;
  }
  
  public final String getDescription()
  {
    return this.description;
  }
  
  public final String getPkg()
  {
    return this.pkg;
  }
  
  public final String getInvalidTime()
  {
    return this.invalidTime;
  }
  
  @Override
  public final String getSequence()
  {
    return this.sequence;
  }
  
  @Override
  public final String getEnabled()
  {
    return this.enabled;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.notification;
  }
  
  /**
   * Returns the stored network string as is, which is null when it was never filled.
   */
  @Override
  public final String getNetwork()
  {
    return this.network;
  }
  
  @Override
  public final String getTimeStart()
  {
    return this.timeStart;
  }
  
  @Override
  public final String getTimeEnd()
  {
    return this.timeEnd;
  }
  
  /**
   * The time type, start and end getters satisfy AbstractContentData and return the raw strings,
   * or null when unset.
   */
  @Override
  public final String getTimeType()
  {
    return this.timeType;
  }
  
  public final String getUrl()
  {
    return this.url;
  }
}
