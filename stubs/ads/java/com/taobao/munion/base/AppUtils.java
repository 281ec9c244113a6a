// Stand-in for the missing part of the ad SDK: the device and app facts sent with an ad request.
// This build serves no ads, so the request facts are left empty; only the two values that lay out
// views (getDensity, dpToPx) are real.
package com.taobao.munion.base;

import android.content.Context;
import android.location.Location;

public class AppUtils {

	private final Context context;

	public AppUtils(Context context) {
		this.context = context;
	}

	public String getUtdid() {
		return "";
	}

	public String getAppName() {
		return "";
	}

	public String getAdName() {
		return "";
	}

	public String getAppVersionName() {
		return "";
	}

	public String getAppVersionCode() {
		return "";
	}

	public String getCarrierName() {
		return "";
	}

	public String getLanguage() {
		return "";
	}

	public String getLocaleCountry() {
		return "";
	}

	public String getTimeZone() {
		return "";
	}

	/**
	 * Network type then subtype; callers read both entries.
	 */
	public String[] getNetworkTypes() {
		return new String[] { "", "" };
	}

	public String getNetworkOperator() {
		return "";
	}

	/**
	 * No location is collected, so requests leave the location fields out.
	 */
	public Location getLocation() {
		return null;
	}

	public String getMacAddress() {
		return "";
	}

	public String getResolution() {
		return "";
	}

	public String getImei() {
		return "";
	}

	public float getDensity() {
		return context.getResources().getDisplayMetrics().density;
	}

	public float dpToPx(float dp) {
		return dp * getDensity();
	}
}
