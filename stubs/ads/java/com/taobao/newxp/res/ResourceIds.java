// Stand-in for the missing part of the ad SDK: the text flipper's animations, from the app's R.
package com.taobao.newxp.res;

import android.content.Context;

import com.selrorix.R;

public final class ResourceIds {

	private ResourceIds() {
	}

	public static int inAnimation(Context context) {
		return R.anim.taobao_xp_cm_push_up_in;
	}

	public static int outAnimation(Context context) {
		return R.anim.taobao_xp_cm_push_up_out;
	}
}
