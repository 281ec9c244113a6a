/*
 * Static helpers that describe the device and its connection for the recognizers. computeVolume
 * maps a PCM buffer to a level from 0 to 1, and getDeviceInfo builds CRLF-ended key:value lines
 * holding the device id, app version, model and rounded last known location. The network methods
 * read the active connection, which RecognizeThread checks before sending and uses to pick its
 * init parameters.
 */
package com.brirebex.musicclient;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceUtils {

	/**
	 * Scales by 100, rounds half up and scales back, so 37.7749 gives 37.77 and -122.4194 gives
	 * -122.42.
	 */
	private static double roundToTwoDecimals(double val) {
		return Math.round(val * 100) / 100.0;

	}

	// Volume in [0, 1] from one 16-bit little-endian sample out of every 8 bytes
	protected static double computeVolume(byte[] payload, int bytes) {
		float ave = 0;
		float signal_pwr = 0;
		float signal_ave = 0;
		int dec = 0;
		int lsamp;

		// Only the first two bytes of each 8-byte block are read, so 1600 bytes give 200 samples;
		// with fewer than 8 bytes the count is 0 and the float divisions below yield NaN.
		int sampleCount = bytes >> 3;
		for (int i = 0; i < sampleCount; i++) {
			short value = (short) (payload[i << 3] & 0xff);
			value = (short) (value | (payload[(i << 3) + 1] << 8));
			lsamp = value;
			// Branchless absolute value: value >> 15 is -1 for negatives and 0 otherwise, so -5
			// becomes 4 here and 5 after the next line.
			dec = value >> 15 ^ lsamp;
			dec = dec - (value >> 15);
			ave += dec;
			signal_pwr += dec * dec;
		}
		signal_ave = ave / sampleCount;

		// Takes log10 of one plus the variance of the absolute amplitudes; a variance of 9999
		// gives 4, which the cap at 8 and the division turn into 0.5.
		double db = Math.log10(1.0F
				+ (signal_pwr / sampleCount - signal_ave * signal_ave));
		db = Math.min(db, 8);
		db /= 8;
		return db;
	}

	protected static String getDeviceInfo(final Context context) {
		StringBuilder sb = new StringBuilder();
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String uuid = tm.getDeviceId();
		sb.append("uuid:").append(uuid).append("\r\n");

		String app_info = getAppVersion(context);
		sb.append("version:").append(app_info).append("\r\n");
		// Spaces in the model become underscores, so a model "A B" is sent as "A_B".
		sb.append("phone_type:").append(Build.MODEL.replaceAll(" ", "_")).append("\r\n");

		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteriaLowAccuracy = new Criteria();
		// The criteria ask for fine accuracy, low power and no cost, and getBestProvider with true
		// only considers enabled providers, returning null when none fit.
		criteriaLowAccuracy.setAccuracy(Criteria.ACCURACY_FINE);
		criteriaLowAccuracy.setAltitudeRequired(false);
		criteriaLowAccuracy.setBearingRequired(false);
		criteriaLowAccuracy.setCostAllowed(false);
		criteriaLowAccuracy.setPowerRequirement(Criteria.POWER_LOW);
		String strProviderName = lm.getBestProvider(criteriaLowAccuracy, true);
		if (strProviderName != null) {
			Location location;
			if ((location = lm.getLastKnownLocation(strProviderName)) != null) {
				double latitude = location.getLatitude(), longitude = location
						.getLongitude();
				sb.append("latlng:").append(roundToTwoDecimals(latitude))
						.append(",").append(roundToTwoDecimals(longitude))
						.append("\r\n");
			} else {
				// With no provider or no cached fix, -1,-1 is written in place of coordinates.
				sb.append("latlng:-1,-1").append("\r\n");
			}
		} else {
			sb.append("latlng:-1,-1").append("\r\n");
		}
		return sb.toString();
	}

	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}

	// 0: wifi or no network, 1: GPRS/EDGE/CDMA, 2: any other mobile network
	protected static int getNetworkType(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			// Any connection other than wifi, mobile or not, goes on to the subtype test and
			// returns 2 unless its subtype is GPRS, CDMA or EDGE.
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return 0;
			} else if (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
					|| activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
					|| activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
				return 1;
			}else{
				return 2;
			}
		} else {
			return 0;
		}
	}

	private static String getAppVersion(Context context) {
		String version = "";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
