package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Plain stand-in for the WeChat SDK entry point (the SDK is not served).
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
