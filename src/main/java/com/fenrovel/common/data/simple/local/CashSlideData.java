/*
 * Describes one cash-slide entry as content data: an id, an image resource, reward and parameter
 * maps, and a sequence string, with getDataName reporting cash_slide_data. The time, network and
 * enabled getters required by AbstractContentData are deprecated here and return fixed values
 * instead of stored fields.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

public class CashSlideData
  extends AbstractContentData
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="image")
  private WallpaperResource image = new WallpaperResource();
  @FieldName(name="reward")
  private Map reward = new HashMap();
  @FieldName(name="parameters")
  private Map parameters = new HashMap();
  /**
   * Starts at "0", so getSequence returns "0" rather than null when no sequence was filled.
   */
  @FieldName(name="sequence")
  private String sequence = "0";
  
  /**
   * This type stores no time window, so all three time getters return null.
   */
  @Override
  @Deprecated
  public final String getTimeType()
  {
    return null;
  }
  
  @Override
  @Deprecated
  public final String getTimeStart()
  {
    return null;
  }
  
  @Override
  @Deprecated
  public final String getTimeEnd()
  {
    return null;
  }
  
  @Override
  public final String getId()
  {
    return this.id;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.cash_slide_data;
  }
  
  @Override
  @Deprecated
  public final String getEnabled()
  {
    // Every instance reports itself as enabled, whatever its data holds.
    return "1";
  }
  
  @Override
  public final String getSequence()
  {
    return this.sequence;
  }
  
  @Override
  @Deprecated
  public final String getNetwork()
  {
    // No network condition is stored, so callers always get null.
    return null;
  }
  
  public final WallpaperResource getImage()
  {
    return this.image;
  }

  /**
   * The offer's page and app, by the keys of the page's data bundle (title, pkg_name, apk_url,
   * jump_url, ...).
   */
  public final Map getParameters()
  {
    return this.parameters;
  }
}
