/*
 * Describes a flash content entry for AbstractContentData: an id, a sequence, an enabled flag, a
 * time window (type, start, end), a delay, a network condition and a resource list, all read-only
 * from this class. The overridden getters return the stored strings unchanged, and getDataName
 * reports flash_content.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class FlashContent
  extends AbstractContentData
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="sequence")
  private String sequence;
  @FieldName(name="enabled")
  private String enabled;
  @FieldName(name="time_type")
  private String timeType;
  @FieldName(name="time_start")
  private String timeStart;
  @FieldName(name="time_end")
  private String timeEnd;
  /**
   * Read only through getDelay, which overrides nothing, and the raw string is returned without
   * parsing.
   */
  @FieldName(name="delay")
  private String delay;
  @FieldName(name="network")
  private String network;
  /**
   * Starts as an empty raw ArrayList with no fixed element type, and getResourceList hands out
   * this live list, so changes made through it alter this object.
   */
  @FieldName(name="resourceList")
  private List resourceList = new ArrayList();
  
  @Override
  public final String getId()
  {
    return this.id;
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
  public final String getTimeType()
  {
    return this.timeType;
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
  
  public final String getDelay()
  {
    return this.delay;
  }
  
  @Override
  public final String getNetwork()
  {
    return this.network;
  }
  
  public final List getResourceList()
  {
    return this.resourceList;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.flash_content;
  }
}
