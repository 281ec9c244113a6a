/*
 * Extends Promoter with a display window (start and end times in milliseconds, compared with
 * System.currentTimeMillis) and a countdown length, and carries these three values through JSON
 * and Parcel. The JSON constructor and toJson share the keys start_time, end_time and
 * display_time. The Parcel constructor reads the fields in the order writeToParcel writes them,
 * after the superclass data, so the two must change together.
 */
package com.taobao.newxp.view.welcome;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.utils.CacheUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UMWelcomePromoter extends Promoter implements Parcelable {
	long startTime = 0;
	long endTime = 0;
	/**
	 * Number of one-second countdown ticks; 3 when display_time is absent from the JSON.
	 */
	public int countdown = 3;
	private File impressionFile;

	protected UMWelcomePromoter(Parcel in) {
		super(in);
		// With a null parcel the fields keep their defaults of 0, 0 and 3.
		if (in != null) {
			startTime = in.readLong();
			endTime = in.readLong();
			countdown = in.readInt();
		}
	}

	public UMWelcomePromoter(JSONObject jobj) {
		super(jobj);
		startTime = jobj.optLong("start_time", 0);
		endTime = jobj.optLong("end_time", 0);
		countdown = jobj.optInt("display_time", 3);
	}

	public File getImpressionFile(Context context) {
		// The file is resolved again when none is cached or it was deleted; after an IOException
		// the previous value is returned, which may be null.
		if (impressionFile == null || !impressionFile.exists()) {
			try {
				impressionFile = CacheUtils.getCacheFile(context, img);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return impressionFile;
	}

	/**
	 * 判断当前时间,是否在广告的设置投放时间内。
	 */
	public boolean isTimeOnShow() {
		boolean ret = false;
		long nowTime = System.currentTimeMillis();
		// An endTime of 0 or less means no end. Example: start 100, end 0, now 500 gives on time;
		// end 400 gives off time; a start equal to now counts as off time.
		if (startTime < nowTime && (endTime <= 0 || endTime > nowTime)) {
			ret = true;
			Log.i(ExchangeConstants.LOG_TAG, "the welcomePromoter on time.");
		} else {
			Log.i(ExchangeConstants.LOG_TAG, "the welcomePromoter off time.");
		}
		return ret;
	}

	@Override
	public JSONObject toJson() {
		JSONObject ret = super.toJson();
		try {
			ret.put("start_time", startTime);
			ret.put("end_time", endTime);
			ret.put("display_time", countdown);
		} catch (JSONException e) {
		}
		return ret;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeInt(countdown);
	}
}
