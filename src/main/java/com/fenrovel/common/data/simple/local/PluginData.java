/*
 * Describes one plugin by an id, a package name, a version string and a file resource, each tagged
 * with its @FieldName key, and reports DATA_NAME.plugin as its data name. Package name and version
 * can be set here; the id and file are only read.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import app.wallpaper.WallpaperResource;

public class PluginData extends AnnotatedDataObject
{

    @FieldName(name = "id")
    private String          pluginId;

    @FieldName(name = "packageName")
    private String          packageName;

    @FieldName(name = "version")
    private String          version;

    /**
     * Starts as an empty resource, so getFile returns an object rather than null unless the field
     * is reassigned.
     */
    @FieldName(name = "file")
    private WallpaperResource file     = new WallpaperResource();

    /**
     * @return the packageName
     */
    public final String getPackageName()
    {
        return packageName;
    }

    /**
     * @param packageName
     *            the packageName to set
     */
    public final void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    /**
     * @return the version
     */
    public final String getVersion()
    {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public final void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * @return the file
     */
    public final WallpaperResource getFile()
    {
        return file;
    }

    public final String getId()
    {
        return this.pluginId;
    }

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.plugin;
    }

}
