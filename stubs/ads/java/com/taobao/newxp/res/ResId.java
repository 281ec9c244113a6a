// Stand-in for the missing part of the ad SDK: view ids of the large gallery item, from the app's R.
package com.taobao.newxp.res;

import android.content.Context;

import com.selrorix.R;

public final class ResId {

	private ResId() {
	}

	public static int largeGalleryImage(Context context) {
		return R.id.taobao_xp_large_gallery_item_imv;
	}

	public static int largeGalleryProgress(Context context) {
		return R.id.taobao_xp_large_gallery_item_progressbar;
	}
}
