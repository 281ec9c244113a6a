package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

/**
 * Plain stand-in for the Weibo SDK's single-sign-on handler (the SDK is not available): a(...)
 * takes the sign-in activity's result and, with no SDK, does nothing with it.
 */
public class SsoHandler {

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
