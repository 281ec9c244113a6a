/*
 * Rebuilds FileDataParcelable objects from a Parcel through its Parcel constructor and creates
 * typed arrays of them for Android's parceling.
 */
package com.fenrovel.component.provider.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class FileDataParcelableCreator implements Parcelable.Creator {
    FileDataParcelableCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FileDataParcelable(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FileDataParcelable[i];
    }
}
