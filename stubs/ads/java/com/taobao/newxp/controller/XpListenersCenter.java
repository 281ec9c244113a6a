// Stand-in for the missing part of the ad SDK: the listener types of the exchange views.
package com.taobao.newxp.controller;

import android.view.View;

import com.taobao.newxp.Promoter;

import java.util.List;

public final class XpListenersCenter {

	public interface ExchangeDataRequestListener {
		/**
		 * status 0 means the request failed.
		 */
		void dataReceived(int status, List promoters);
	}

	public interface LargeGalleryBindListener {
		void onStart(BindMode mode, View view);

		void onEnd(STATUS status, View view);
	}

	public interface onPageChangedListener {
		void onPageChanged(int position, Promoter promoter, View parent);
	}

	public enum BindMode {
		BIND_FORM_CACHE, BIND_FROM_NET
	}

	public enum STATUS {
		SUCCESS, FAIL
	}

	private XpListenersCenter() {
	}
}
