// Stand-in for the missing part of the ad SDK: a wall promoter, whose prices are numbers.
package com.taobao.newxp.view.handler;

import com.taobao.newxp.Promoter;

import org.json.JSONObject;

public class UMEWallPromoter extends Promoter {

	public double price;
	public double promoterPrice;

	public UMEWallPromoter(JSONObject json) {
		super(json);
		price = json.optDouble("price", 0);
		promoterPrice = json.optDouble("promoterPrice", 0);
	}
}
