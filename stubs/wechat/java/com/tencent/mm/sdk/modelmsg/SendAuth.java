package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Plain stand-in for the WeChat SDK authorization message (the SDK is not served).
 */
public final class SendAuth {

    private SendAuth() {
    }

    /**
     * Authorization answer; code is what the access_token request trades in.
     */
    public static class Resp extends BaseResp {
        public String code;
    }
}
