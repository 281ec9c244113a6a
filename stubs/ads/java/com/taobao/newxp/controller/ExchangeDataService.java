// Stand-in for the missing part of the ad SDK: the exchange data service of one ad slot. This build
// serves no ads: the entity holds only the slot id, and every data request is answered at once with
// status 0, which the callers take as a failure, and an empty list.
package com.taobao.newxp.controller;

import android.content.Context;

import com.taobao.newxp.entity.ExchangeEntity;

import java.util.ArrayList;

public class ExchangeDataService {

	public Context mContext;

	private final ExchangeEntity entity = new ExchangeEntity();

	public ExchangeDataService(String slotId) {
		entity.slotId = slotId;
	}

	public ExchangeEntity getEntity() {
		return entity;
	}

	public void requestDataAsyn(Context context, XpListenersCenter.ExchangeDataRequestListener listener) {
		listener.dataReceived(0, new ArrayList());
	}

	public void requestDataAsyn(Context context, XpListenersCenter.ExchangeDataRequestListener listener,
			boolean option) {
		requestDataAsyn(context, listener);
	}
}
