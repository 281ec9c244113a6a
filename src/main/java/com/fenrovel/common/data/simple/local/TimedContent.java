/*
 * A final content record holding an id, an enabled flag, a sequence, a time window (type, start,
 * end) and a content type, each with a getter and a setter. These fields back the
 * AbstractContentData getters, except that getDataName gives null and getNetwork gives a fixed
 * empty string.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public final class TimedContent
  extends AbstractContentData
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="enabled")
  private String enabled;
  @FieldName(name="sequence")
  private String sequence;
  @FieldName(name="time_end")
  private String timeEnd;
  @FieldName(name="time_start")
  private String timeStart;
  @FieldName(name="time_type")
  private String timeType;
  /**
   * The only field not behind an AbstractContentData getter, read and written through
   * getContentType and setContentType.
   */
  @FieldName(name="content_type")
  private String contentType;
  
  public final String getContentType()
  {
    return this.contentType;
  }
  
  public final void setContentType(String contentType)
  {
    this.contentType = contentType;
  }
  
  /**
   * Returns null instead of a DATA_NAME constant, so any code reading the data name of this type
   * must allow for null.
   */
  @Override
  public final DATA_NAME getDataName()
  {
    return null;
  }
  
  @Override
  public final String getTimeType()
  {
    return this.timeType;
  }
  
  public final void setTimeType(String timeType)
  {
    this.timeType = timeType;
  }
  
  @Override
  public final String getTimeStart()
  {
    return this.timeStart;
  }
  
  public final void setTimeStart(String timeStart)
  {
    this.timeStart = timeStart;
  }
  
  @Override
  public final String getTimeEnd()
  {
    return this.timeEnd;
  }
  
  public final void setTimeEnd(String timeEnd)
  {
    this.timeEnd = timeEnd;
  }
  
  @Override
  public final String getId()
  {
    return this.id;
  }
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
  @Override
  public final String getSequence()
  {
    return this.sequence;
  }
  
  public final void setSequence(String sequence)
  {
    this.sequence = sequence;
  }
  
  @Override
  public final String getEnabled()
  {
    return this.enabled;
  }
  
  public final void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }
  
  /**
   * There is no network field, so every instance reports an empty string, never null.
   */
  @Override
  public final String getNetwork()
  {
    return "";
  }
}
