// Stand-in for the missing part of the ad SDK: what the wall asks of its host.
package com.taobao.newxp.view.handler.umwall;

import com.taobao.newxp.common.ExchangeQuery;
import com.taobao.newxp.controller.ExchangeDataService;

public interface WallListener {

	ExchangeDataService createDataService(int type, ExchangeQuery query);
}
