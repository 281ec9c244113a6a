// Stand-in for the missing part of the ad SDK: the large gallery item layout, from the app's R.
package com.taobao.newxp.res;

import android.content.Context;

import com.selrorix.R;

public final class ResLayout {

	private ResLayout() {
	}

	public static int largeGalleryItem(Context context) {
		return R.layout.taobao_xp_lm_item;
	}
}
