// Stand-in for the missing part of the ad SDK: the Parcelable creator of ExpandProperties.
package com.taobao.munion.view.webview.windvane.mraid;

import android.os.Parcel;
import android.os.Parcelable;

class ExpandPropertiesCreator implements Parcelable.Creator<ExpandProperties> {

	@Override
	public ExpandProperties createFromParcel(Parcel in) {
		return new ExpandProperties(in);
	}

	@Override
	public ExpandProperties[] newArray(int size) {
		return new ExpandProperties[size];
	}
}
