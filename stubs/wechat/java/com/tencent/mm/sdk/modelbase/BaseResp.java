package com.tencent.mm.sdk.modelbase;

/**
 * Plain stand-in for the WeChat SDK response base class (the SDK is not served): errCode 0 is ok,
 * -2 cancelled, -4 denied.
 */
public abstract class BaseResp {
    public int errCode;
}
