/*
 * Describes one wallpaper package: identity and metadata strings, a list of WallpaperResourceData
 * entries, item data, a detail image and plugin data. getPreviewImage and getBackgroundImage scan
 * the resource list for the first entry of type "preview" or "background". collectResources
 * gathers every detail, thumbnail, image and script resource that has a non-empty path.
 * getDataName reports wallpaper_source.
 */
package com.fenrovel.common.data.simple.local;

import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperSource
  extends AnnotatedDataObject
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="search")
  private String search;
  @FieldName(name="type")
  private String type;
  @FieldName(name="name")
  private String name;
  @FieldName(name="author")
  private String author;
  @FieldName(name="version")
  private String version;
  @FieldName(name="lockscreen")
  private String lockscreen;
  @FieldName(name="support_update")
  private String supportUpdate;
  /**
   * Final and created empty, so it is never null. Entries are cast to WallpaperResourceData when
   * read, so adding any other type through getResourceList makes the scanning methods throw
   * ClassCastException.
   */
  @FieldName(name="resourceList")
  private final List resourceList = new ArrayList();
  @FieldName(name="hash")
  private String hash = null;
  @FieldName(name="enable")
  private String enable = null;
  @FieldName(name="sequence")
  private String sequence = null;
  /**
   * Final and always present, which lets collectResources call getThumbnail on it without a null
   * check.
   */
  @FieldName(name="itemData")
  private final WallpaperItemData itemData = new WallpaperItemData();
  @FieldName(name="detail_image")
  private WallpaperResource detailImage = new WallpaperResource();
  @FieldName(name="mainPlugin")
  private PluginData mainPlugin = new PluginData();
  @FieldName(name="extPlugin")
  private PluginData extPlugin = new PluginData();
  @FieldName(name="pluginList")
  private List pluginList = new ArrayList();
  /**
   * Deprecated, yet still tagged with a field name and returned by getZipFile, and
   * collectResources leaves it out.
   */
  @FieldName(name="zip_file")
  @Deprecated
  private WallpaperResource zipFile = new WallpaperResource();
  
  public final String getId()
  {
    return this.id;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final String getSearch()
  {
    return this.search;
  }
  
  public final String getVersion()
  {
    return this.version;
  }
  
  public final String getLockscreen()
  {
    return this.lockscreen;
  }
  
  public final String getAuthor()
  {
    return this.author;
  }
  
  public final WallpaperItemData getItemData()
  {
    return this.itemData;
  }
  
  /**
   * Returns the description of the item data, not a separate name field.
   */
  public final String getItemDataName()
  {
    return this.itemData != null ? this.itemData.getDescription() : null;
  }
  
  @Deprecated
  public final WallpaperResource getZipFile()
  {
    return this.zipFile;
  }
  
  public final List getResourceList()
  {
    return this.resourceList;
  }
  
  /**
   * Appends to the same list that the scans and collectResources read, so the order of calls here
   * sets which entry wins a type match.
   */
  public final void addResource(WallpaperResourceData resource)
  {
    this.resourceList.add(resource);
  }
  
  public final String getType()
  {
    return this.type;
  }
  
  public final void setType(String type)
  {
    this.type = type;
  }
  
  /**
   * True only for the exact string "1", so null, "0", "true" and " 1" all give false.
   */
  public final boolean isSupportUpdate()
  {
    return "1".equals(this.supportUpdate);
  }
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
  public final String getHash()
  {
    return this.hash;
  }
  
  public final void setHash(String hash)
  {
    this.hash = hash;
  }
  
  public final String getEnable()
  {
    return this.enable;
  }
  
  public final String getSequence()
  {
    return this.sequence;
  }
  
  public final PluginData getMainPlugin()
  {
    return this.mainPlugin;
  }
  
  public final PluginData getExtPlugin()
  {
    return this.extPlugin;
  }
  
  public final List getPluginList()
  {
    return this.pluginList;
  }
  
  /**
   * Returns the image of the first resource whose type equals "preview", in list order, or null if
   * the list is empty or nothing matches. A resource with a null type is skipped, because the
   * comparison starts from the literal.
   */
  public final WallpaperResource getPreviewImage()
  {
    if (this.resourceList != null)
    {
      Iterator iterator = this.resourceList.iterator();
      while (iterator.hasNext())
      {
        WallpaperResourceData resource = (WallpaperResourceData)iterator.next();
        if ("preview".equals(resource.getType())) {
          return resource.getImage();
        }
      }
    }
    return null;
  }
  
  /**
   * Runs the same scan as getPreviewImage but for type "background", so with two background
   * entries the earlier one wins.
   */
  public final WallpaperResource getBackgroundImage()
  {
    if (this.resourceList != null)
    {
      Iterator iterator = this.resourceList.iterator();
      while (iterator.hasNext())
      {
        WallpaperResourceData resource = (WallpaperResourceData)iterator.next();
        if ("background".equals(resource.getType())) {
          return resource.getImage();
        }
      }
    }
    return null;
  }
  
  /**
   * Adds the resource only when it is non-null and its path is non-null and non-empty, which keeps
   * resources with no path out of the result.
   */
  private static void addIfHasPath(WallpaperResource resource, List list)
  {
    if (resource != null)
    {
      String path = resource.getPath();
      if (path != null && path.length() != 0) {
        list.add(resource);
      }
    }
  }
  
  /**
   * Builds a new list on each call in a fixed order: the detail image, then the item-data
   * thumbnail, then for each resource entry its image, thumbnail and script file. For example, one
   * entry whose image has a path and whose thumbnail and script paths are empty adds only that
   * image after the first two, provided those two have paths. The plugin data is not included.
   */
  public final List collectResources()
  {
    // Duplicates are not removed, so a resource object reachable twice is added twice.
    ArrayList resources = new ArrayList();
    addIfHasPath(this.detailImage, resources);
    addIfHasPath(this.itemData.getThumbnail(), resources);
    Iterator iterator = this.resourceList.iterator();
    while (iterator.hasNext())
    {
      WallpaperResourceData resource = (WallpaperResourceData)iterator.next();
      addIfHasPath(resource.getImage(), resources);
      addIfHasPath(resource.getThumbnail(), resources);
      addIfHasPath(resource.getScriptFile(), resources);
    }
    return resources;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.wallpaper_source;
  }
}
