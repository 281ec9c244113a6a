/*
 * Lazily created singleton that shares an image through the QQ SDK client. It checks for the QQ
 * package on each call and, when the package is missing, posts an install-QQ toast to the UI
 * thread over the current activity.
 */
package app.wallpaper;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.PackageUtils;
import com.selrorix.R;

public final class QqShareManager {
	private static QqShareManager instance;
	private Logger log = LoggerFactory.getLogger(getClass());

	public static QqShareManager getInstance() {
		if (instance == null) {
			instance = new QqShareManager();
		}
		return instance;
	}

	/**
	 * Without QQ installed this only shows a toast; otherwise a new QqSdkClient is built for
	 * each share using the current activity.
	 */
	public void shareToQq(String imageUrl) {
		log.debug("[shareToQQBySDK] imageUrl = {}", imageUrl);
		boolean installed = PackageUtils.isPackageInstalled(ProviderRegistry.getContext(),
				"com.tencent.mobileqq");
		if (!installed) {
			log.debug("Robin user dont install qq");
			// This toast always uses the share wording, unlike QqLoginManager, which chooses its
			// wording from loginRequested.
			ThreadHelper.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String msg = ProviderRegistry.getContext().getResources().getString(R.string.please_install_qq_then_share);
					IntentHelper.makeToast(ProviderRegistry.getSuicideManager().getCurrentActivity(), msg,
							0).show();
				}
			});
		}
		if (installed) {
			QqSdkClient handler = new QqSdkClient(ProviderRegistry.getSuicideManager().getCurrentActivity());
			handler.shareImageToQq(imageUrl);
		}
	}
}
