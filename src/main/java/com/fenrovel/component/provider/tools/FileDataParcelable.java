/*
 * A WallpaperResource that can travel in a Parcel: it writes path, url, name and tag as four
 * strings and reads them back in the same order. The copy constructor takes those same four values
 * from any WallpaperResource, so an existing resource can be turned into a parcelable one.
 */
package com.fenrovel.component.provider.tools;

import android.os.Parcel;
import android.os.Parcelable;

import app.wallpaper.WallpaperResource;

public class FileDataParcelable extends WallpaperResource implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FileDataParcelableCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getPath());
        parcel.writeString(getUrl());
        parcel.writeString(getName());
        parcel.writeString(getTag());
    }

    public FileDataParcelable(Parcel parcel) {
        setPath(parcel.readString());
        setUrl(parcel.readString());
        setName(parcel.readString());
        setTag(parcel.readString());
    }

    /**
     * The argument must not be null.
     */
    public FileDataParcelable(WallpaperResource wallpaperResource) {
        setPath(wallpaperResource.getPath());
        setUrl(wallpaperResource.getUrl());
        setName(wallpaperResource.getName());
        setTag(wallpaperResource.getTag());
    }

    public FileDataParcelable() {
    }
}
