package com.tencent.mm.sdk.modelbase;

/**
 * Plain stand-in for the WeChat SDK request base class (the SDK is not served); no request ever
 * arrives here.
 */
public abstract class BaseReq {
}
