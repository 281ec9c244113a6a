/*
 * Rebuilds DownloadBuilder objects from a Parcel via its Parcel constructor and creates typed
 * DownloadBuilder arrays for Android's parceling.
 */
package com.fenrovel.component.provider.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadBuilderCreator implements Parcelable.Creator {
    DownloadBuilderCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DownloadBuilder(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DownloadBuilder[i];
    }
}
