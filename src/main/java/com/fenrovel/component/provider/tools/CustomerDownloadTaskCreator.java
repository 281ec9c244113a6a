/*
 * Rebuilds CustomerDownloadTaskData objects from a Parcel through its Parcel constructor, and
 * makes typed arrays of them for Android's parceling machinery.
 */
package com.fenrovel.component.provider.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomerDownloadTaskCreator implements Parcelable.Creator {
    CustomerDownloadTaskCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CustomerDownloadTaskData(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CustomerDownloadTaskData[i];
    }
}
