package com.fenrovel.component.provider;

import android.graphics.Bitmap;

/**
 * Sharing to QQ, Weixin and Weibo (module share).
 */
public interface ShareProvider extends IModuleProvider {

    void shareToQq(String imageUrl);

    void shareImageToWeixin(String imageUrl);

    void shareImageBySystem(String imageUrl);

    void shareWebpageToWeixin(String text, String imageUrl, Bitmap bitmap);

    void shareToWeibo(String text, String imageUrl);

    boolean loginFromLockScreen(String code, String from, String text);
}
