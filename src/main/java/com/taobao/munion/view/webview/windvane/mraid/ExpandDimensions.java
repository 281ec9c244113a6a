/*
 * Carries the position and size for an expanded ad as a Parcelable, so it can travel inside a
 * Bundle. The no-argument constructor sets every field to -1.
 */
package com.taobao.munion.view.webview.windvane.mraid;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpandDimensions extends ParcelableBase {
    public int posX;
    public int posY;
    public int width;
    public int height;

    public ExpandDimensions() {
        posX = -1;
        posY = -1;
        width = -1;
        height = -1;
    }

    protected ExpandDimensions(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator CREATOR = new ExpandDimensionsCreator();
}
