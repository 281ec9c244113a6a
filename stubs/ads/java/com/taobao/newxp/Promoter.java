// Stand-in for the missing part of the ad SDK: one promoted item as the exchange service describes
// it. The JSON keys are the field names; the Parcel holds the fields in declaration order.
package com.taobao.newxp;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Promoter implements Parcelable {

	public String title;
	public String description;
	public String url;
	public String img;
	public String icon;
	public String ad_words;
	public String price;
	public String promoterPrice;
	public int sell;
	public int display_type;
	public String text_color;
	public String text_size;

	/**
	 * A null parcel leaves every field at its default.
	 */
	protected Promoter(Parcel in) {
		if (in != null) {
			title = in.readString();
			description = in.readString();
			url = in.readString();
			img = in.readString();
			icon = in.readString();
			ad_words = in.readString();
			price = in.readString();
			promoterPrice = in.readString();
			sell = in.readInt();
			display_type = in.readInt();
			text_color = in.readString();
			text_size = in.readString();
		}
	}

	public Promoter(JSONObject json) {
		title = json.optString("title");
		description = json.optString("description");
		url = json.optString("url");
		img = json.optString("img");
		icon = json.optString("icon");
		ad_words = json.optString("ad_words");
		price = json.optString("price");
		promoterPrice = json.optString("promoterPrice");
		sell = json.optInt("sell");
		display_type = json.optInt("display_type");
		text_color = json.optString("text_color");
		text_size = json.optString("text_size");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("title", title);
			json.put("description", description);
			json.put("url", url);
			json.put("img", img);
			json.put("icon", icon);
			json.put("ad_words", ad_words);
			json.put("price", price);
			json.put("promoterPrice", promoterPrice);
			json.put("sell", sell);
			json.put("display_type", display_type);
			json.put("text_color", text_color);
			json.put("text_size", text_size);
		} catch (JSONException e) {
		}
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeString(img);
		dest.writeString(icon);
		dest.writeString(ad_words);
		dest.writeString(price);
		dest.writeString(promoterPrice);
		dest.writeInt(sell);
		dest.writeInt(display_type);
		dest.writeString(text_color);
		dest.writeString(text_size);
	}
}
