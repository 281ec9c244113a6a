/*
 * Share module provider that routes each share to the QQ, WeChat (WeixinShare) or Weibo manager.
 * Both WeChat shares set the WeixinShare login state to false, and loginFromLockScreen does so
 * before its call. LoginProvider.loginWithWeixin sets the state to true.
 */
package app.wallpaper;

import android.graphics.Bitmap;

import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.ShareProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

public final class SharingModuleProvider extends AbstractModuleProvider implements ShareProvider {
	@Override
	public final MODULE_NAME moduleName() {
		return MODULE_NAME.share;
	}

	@Override
	public void shareToQq(String imageUrl) {
		QqShareManager.getInstance().shareToQq(imageUrl);
	}

	@Override
	public void shareImageToWeixin(String imageUrl) {
		WeixinShare.getInstance().shareImageToWeixin(imageUrl);
		// The lock-screen flag and login state are reset only after the share call has returned.
		WeixinShare.getInstance().clearLockScreenFlag();
		WeixinShare.getInstance().setLoginState(false);
	}

	@Override
	public void shareImageBySystem(String imageUrl) {
		// Unlike the WeChat shares, this call leaves the lock-screen flag and login state
		// unchanged.
		WeixinShare.getInstance().shareImageBySystem(imageUrl);
	}

	@Override
	public void shareWebpageToWeixin(String text, String imageUrl, Bitmap bitmap) {
		WeixinShare.getInstance().shareWebpageToWeixin(text, imageUrl, bitmap);
		WeixinShare.getInstance().clearLockScreenFlag();
		WeixinShare.getInstance().setLoginState(false);
	}

	@Override
	public void shareToWeibo(String text, String imageUrl) {
		WeiboShareManager.getInstance().shareToWeibo(text, imageUrl);
	}

	@Override
	public boolean loginFromLockScreen(String code, String from, String text) {
		WeixinShare.getInstance().setLoginState(false);
		return WeixinShare.getInstance().loginFromLockScreen(code, from, text);
	}
}
