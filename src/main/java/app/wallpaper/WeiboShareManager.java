/*
 * Shares an image and text to Weibo through a system send intent aimed at the Weibo package. When
 * that package is missing, it posts an install-Weibo toast to the UI thread instead.
 */
package app.wallpaper;

import android.content.Intent;
import android.net.Uri;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.PackageUtils;
import com.selrorix.R;

import java.io.File;

public final class WeiboShareManager {
	private static WeiboShareManager instance;
	private Logger log = LoggerFactory.getLogger(getClass());

	public static WeiboShareManager getInstance() {
		if (instance == null) {
			instance = new WeiboShareManager();
		}
		return instance;
	}

	public void shareToWeibo(String text, String imageUrl) {
		log.debug("[shareToWeiboBySystem] text = {} ,imageUrl = {}", text, imageUrl);
		boolean installWeibo = PackageUtils.isPackageInstalled(
				ProviderRegistry.getContext(), "com.sina.weibo");
		if (!installWeibo) {
			log.debug("Robin user dont install weibo");
			ThreadHelper.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String msg = ProviderRegistry.getContext().getResources().getString(R.string.please_install_weibo_then_share);
					IntentHelper.makeToast(ProviderRegistry.getSuicideManager().getCurrentActivity(), msg,
							0).show();
				}
			});
		}
		if (installWeibo) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/*");
			intent.putExtra("android.intent.extra.STREAM",
					Uri.fromFile(new File(imageUrl)));
			intent.putExtra("android.intent.extra.SUBJECT", "我的壁纸");
			intent.putExtra("android.intent.extra.TEXT", text);
			// Only activities of the Weibo package can receive this intent.
			intent.setPackage("com.sina.weibo");
			// The share activity starts in a new task rather than the caller's.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IntentHelper.startAppActivityUnchecked(intent);
		}
	}
}
