// Stand-in for the missing part of the ad SDK: the Parcelable creator of ExpandDimensions.
package com.taobao.munion.view.webview.windvane.mraid;

import android.os.Parcel;
import android.os.Parcelable;

class ExpandDimensionsCreator implements Parcelable.Creator<ExpandDimensions> {

	@Override
	public ExpandDimensions createFromParcel(Parcel in) {
		return new ExpandDimensions(in);
	}

	@Override
	public ExpandDimensions[] newArray(int size) {
		return new ExpandDimensions[size];
	}
}
