// Stand-in for the missing part of the ad SDK: the Parcelable base of ExpandDimensions and
// ExpandProperties. Those are only passed in-process through a Message's Bundle, which is never
// written to a Parcel, so nothing is written or read here.
package com.taobao.munion.view.webview.windvane.mraid;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {

	public ParcelableBase() {
	}

	protected ParcelableBase(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
