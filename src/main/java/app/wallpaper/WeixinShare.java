package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.PackageUtils;
import com.selrorix.R;

/**
 * Stand-in for the Weixin (WeChat) SDK wrapper, the SDK not being available: shares go through the
 * system share sheet to the Weixin app when it is installed, and a Weixin login is cancelled at
 * once. It also keeps the two flags WXEntryActivity reads: a login is running, and the request came
 * from the lock screen.
 */
public final class WeixinShare {

	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	private static WeixinShare instance;

	private Logger log = LoggerFactory.getLogger(WeixinShare.class);

	private boolean loggingIn;

	private boolean fromLockScreen;

	public static synchronized WeixinShare getInstance() {
		if (instance == null) {
			instance = new WeixinShare();
		}
		return instance;
	}

	/**
	 * The app secret a Weixin login code is traded in with; there is none without the SDK set up.
	 */
	public static String getAppKey() {
		return null;
	}

	public void setLoginState(boolean loggingIn) {
		this.loggingIn = loggingIn;
	}

	public boolean isLoggingIn() {
		return loggingIn;
	}

	public void clearLockScreenFlag() {
		fromLockScreen = false;
	}

	public boolean isFromLockScreen() {
		return fromLockScreen;
	}

	public void login() {
		log.warn("Weixin login is not available");
		loggingIn = false;
		if (ProviderRegistry.getLogin().getTaskLifecycle() != null) {
			ProviderRegistry.getLogin().getTaskLifecycle().onCancel();
		}
	}

	/**
	 * A lock-screen request to share a link through Weixin; without the SDK nothing is sent.
	 */
	public boolean loginFromLockScreen(String code, String from, String text) {
		log.warn("Weixin share from the lock screen is not available code:{} from:{}", code, from);
		return false;
	}

	public void shareImageToWeixin(String imagePath) {
		if (isWeixinInstalled()) {
			Intent intent = createImageIntent(imagePath);
			intent.setPackage(WEIXIN_PACKAGE);
			startShare(intent);
		}
	}

	public void shareImageBySystem(String imagePath) {
		startShare(Intent.createChooser(createImageIntent(imagePath),
				ProviderRegistry.getContext().getString(R.string.share_dialog_title)));
	}

	/**
	 * The page is shared as its text and address; the thumbnail goes unused without the SDK.
	 */
	public void shareWebpageToWeixin(String text, String url, Bitmap thumb) {
		if (isWeixinInstalled()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
			intent.setPackage(WEIXIN_PACKAGE);
			startShare(intent);
		}
	}

	/**
	 * Shows the "install Weixin first" toast when it is missing.
	 */
	private boolean isWeixinInstalled() {
		final Context context = ProviderRegistry.getContext();
		if (PackageUtils.isPackageInstalled(context, WEIXIN_PACKAGE)) {
			return true;
		}
		ThreadHelper.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IntentHelper.makeToast(context, R.string.please_install_wechat_then_share).show();
			}
		});
		return false;
	}

	/**
	 * The image file is put in the media store, so the receiving app gets a content URI.
	 */
	private Intent createImageIntent(String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		try {
			String uri = MediaStore.Images.Media.insertImage(ProviderRegistry.getContext().getContentResolver(),
					imagePath, null, null);
			if (uri != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			}
		} catch (Exception e) {
			log.warn("share image {}", imagePath, e);
		}
		return intent;
	}

	private void startShare(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentHelper.startAppActivityUnchecked(intent);
	}
}
