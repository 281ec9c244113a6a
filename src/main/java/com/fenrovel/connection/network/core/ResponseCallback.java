/*
 * Receives SendThread's final OK or IGNORE type together with the parsers from that response.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.connection.network.core.ResponseResult.RESPONSE_TYPE;

import java.util.List;

public interface ResponseCallback {
    void onResult(RESPONSE_TYPE responseType, List list);
}
