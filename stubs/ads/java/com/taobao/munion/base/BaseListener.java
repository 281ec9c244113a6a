// Stand-in for the missing part of the ad SDK: one listener for both the result and the errors of
// an ad request.
package com.taobao.munion.base;

import com.taobao.munion.base.volley.ErrorListener;
import com.taobao.munion.base.volley.ResponseListener;

public interface BaseListener extends ErrorListener, ResponseListener {
}
