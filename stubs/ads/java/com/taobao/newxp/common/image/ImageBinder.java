// Stand-in for the missing part of the ad SDK: binds a remote image to an ImageView. This build
// fetches no ad images, so every bind ends at once as failed.
package com.taobao.newxp.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.newxp.controller.XpListenersCenter;

public final class ImageBinder {

	public enum BindSource {
		BIND_FORM_CACHE
	}

	public interface BindCallback {
		void onBindStart(BindSource source);

		void onBindEnd(XpListenersCenter.STATUS status);
	}

	private ImageBinder() {
	}

	public static void bind(Context context, ImageView view, String url, boolean icon, BindCallback callback) {
		callback.onBindEnd(XpListenersCenter.STATUS.FAIL);
	}
}
