/*
 * Holds one panel entry as string fields plus an icon resource and a child list, each tagged with
 * its @FieldName key, and reports DATA_NAME.panel as its data name. The getters return the stored
 * values unchanged. The exceptions are isDirectory, which turns the directory string into a
 * boolean, and the title, description, author and version overrides, which return null. Only the
 * child list has a setter.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;
import app.wallpaper.WallpaperResource;

public class PanelData extends AbstractContentData
{
    @FieldName(name = "id")
    private String  panelId;

    @FieldName(name = "name")
    private String  panelName;

    @FieldName(name = "sequence")
    private String  panelSequence;

    @FieldName(name = "enabled")
    private String  enabled;

    @FieldName(name = "url")
    private String  url;

    @FieldName(name = "type")
    private String  panelType;

    @FieldName(name = "package_name")
    private String  packageName;

    @FieldName(name = "show")
    private String  show;

    @FieldName(name = "edit")
    private String  edit;

    @FieldName(name = "directory")
    private String  directory;

    @FieldName(name = "parent_id")
    private String  parentId;

    @FieldName(name = "jump_url")
    private String  jumpUrl;

    @FieldName(name = "apk_length")
    private String  apkLength;

    @FieldName(name = "tips_time")
    private String  tipsTime;

    /**
     * Starts as an empty resource, so getIcon returns an object rather than null unless the field
     * is reassigned.
     */
    @FieldName(name = "icon")
    private WallpaperResource icon = new WallpaperResource();

    /**
     * Raw, untyped list that starts empty; setChildList replaces it with whatever reference it is
     * given, null included, after which getList returns null.
     */
    @FieldName(name = "list")
    private List    list = new ArrayList();

    @Override
    public final String getContentTitle()
    {
        // This override and the description, author and version overrides return null for every
        // panel, so callers of these base-class getters must handle null.
        return null;
    }

    @Override
    public final String getContentDescription()
    {
        return null;
    }

    @Override
    public final String getContentAuthor()
    {
        return null;
    }

    @Override
    public final String getId()
    {
        return this.panelId;
    }

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.panel;
    }

    @Override
    public final String getSequence()
    {
        // Returned as a raw string, so any ordering is up to the caller; compared as text, "10"
        // sorts before "2".
        return this.panelSequence;
    }

    @Override
    public final String getEnabled()
    {
        return this.enabled;
    }

    @Override
    public final String getContentVersion()
    {
        return null;
    }

    public final String getTipsTime()
    {
        return this.tipsTime;
    }

    public final String getJumpUrl()
    {
        return this.jumpUrl;
    }

    public final String getApkLength()
    {
        return this.apkLength;
    }

    public final String getParentId()
    {
        return this.parentId;
    }

    public final boolean isDirectory()
    {
        // Only the exact string "1" counts as a directory, so null, "0", "true" and " 1" all give
        // false; putting the literal first keeps an unset directory from throwing a
        // NullPointerException.
        return "1".equals(this.directory);
    }

    public final List getList()
    {
        // Returns the held list itself, not a copy, so changes made by the caller show up in this
        // panel.
        return this.list;
    }

    public final void setChildList(List list)
    {
        this.list = list;
    }

    public final String getEdit()
    {
        return this.edit;
    }

    public final String getType()
    {
        return this.panelType;
    }
    
    public final String getPackageName()
    {
        return this.packageName; 
    }
    
    public final String getShow()
    {
        return this.show;
    }
    
    public final String getName()
    {
        return this.panelName;
    }
    
    public final String getUrl()
    {
        return this.url;
    }
    
    public final WallpaperResource getIcon()
    {
        return icon;
    }
}
