/*
 * Holds the overlay options for an expanded or shown ad as a Parcelable: a background tint and its
 * alpha, close-button hiding, and modal and offscreen flags.
 */
package com.taobao.munion.view.webview.windvane.mraid;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpandProperties extends ParcelableBase {
    public boolean hasBackground;
    public int backgroundColor;
    public float backgroundAlpha;
    public boolean hideCloseButton;
    public boolean isModal;
    public boolean allowOffscreen;

    public ExpandProperties() {
        hasBackground = false;
        backgroundColor = 0x00000000;
        // handleExpand multiplies this by 255 to get the alpha byte, so 1.0 gives an opaque tint
        // and 0 gives a transparent one.
        backgroundAlpha = 0;
        hideCloseButton = false;
        isModal = false;
        allowOffscreen = false;
    }

    protected ExpandProperties(Parcel in) {
        super(in);
    }

    static final public Parcelable.Creator CREATOR = new ExpandPropertiesCreator();

}
