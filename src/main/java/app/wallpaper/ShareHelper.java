/*
 * Opens the share screen for a wallpaper. share logs a click statistic, checks that the preview
 * image exists, and makes sure a shareable file is on disk, copying it from assets to the share
 * path if needed. It then builds the share text from the wallpaper name and a shortened
 * description, and adds a share fragment carrying these in a Bundle to the current activity. When
 * the preview is missing or its check fails, a please-wait toast is shown instead.
 */
package app.wallpaper;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;
import com.selrorix.homepage.fragment.ShareSelrorixWallpaperFragment;

import java.io.IOException;
import java.io.InputStream;

public class ShareHelper {
	private static Logger logger = LoggerFactory.getLogger(ShareHelper.class);

	
	public static void share(ShareItem item){
		
		String id = item.getPaperId();
		
		UaTracker.log(UaEvent.transition_click_share, UaTracker.creatUaMap().append("id", id));

		WallpaperResource resource = item.getPreviewImage();
		boolean canResource;
		if (resource == null) {
			canResource = false;
			logger.error("[shareListener] getFileData() == null");
		}else{
			// Any exception while checking the file counts as not available, so the user gets the
			// toast rather than a crash.
			try {
				String orgin = resource.getPath();
				canResource = ResourceReader.fileExists(orgin);
			} catch (Exception e) {
				logger.warn("share error e = {}", e);
				canResource = false;
			}
		}

		if (canResource) {
			String path = resource.getPath();
			String shareUri = PathHelper.getResourcePath(path);
			WallpaperLocalData wallpaperLocalData = item.getLocalData();
			if (wallpaperLocalData == null) {
				logger.debug("wallpaperLocalData == null");
				return;
			}
			String file = shareUri;
			String name5 = "";
			String description = "";
			// The resource path is not a plain file, so the image is read from assets and written
			// to the share path, which then becomes the image URL.
			if (!FileUtils.isFile(file)) {
				file = null;
				try {
					file = PathHelper.getSharePath();
					InputStream in = ResourceReader.openAssetStream(path);
					// No asset either, so nothing is shown and share returns.
					if(in == null){
						logger.error("you must be sharing your photo!");
						return;
					}
					byte[] buf = FileUtils.readBytes(in);
					FileUtils.writeBytes(buf, file, true);
				} catch (IOException e) {
					logger.warn("share e = {}", e);
				}
			}

				if (wallpaperLocalData != null){
					if (wallpaperLocalData.getName() != null) {
						name5 = wallpaperLocalData.getName();
					}
					if (wallpaperLocalData.getDescription() != null) {
						description = wallpaperLocalData.getDescription().replace("<br/>", "");
					}
					// Keeps name plus description within 83 characters: e.g. a 10-character name
					// gives max 73, and a 100-character description is cut to 70 characters plus
					// "...", 73 in all.
					int max = 83 - name5.length();
					if(description.length() >= max){
						max -= 3;
						description = description.substring(0, max) + "...";
					}					
				} 


			String content = ProviderRegistry.getContext().getResources().getString(R.string.share_to_weibo_text_one) + name5 + " " + description
					+ ProviderRegistry.getContext().getResources().getString(R.string.share_to_weibo_text_two);

			logger.debug("[shareListener] imageUrl = {}", file);
			Bundle bundle = new Bundle();
			bundle.putString("weiboText", content);
			bundle.putString("imageUrl", file);

			ShareSelrorixWallpaperFragment showFragment = new ShareSelrorixWallpaperFragment();
			showFragment.setBundle(bundle);
			SelrorixRootActivity activity = ((SelrorixRootActivity) ProviderRegistry.getSuicideManager().getCurrentActivity());
			FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(ProviderRegistry.getFragmentManager().getContainerId(), showFragment);
			fragmentTransaction.addToBackStack(null);
			// commitAllowingStateLoss lets the transaction commit even after the activity has
			// saved its state, at the cost of losing it if that state is restored.
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			IntentHelper.makeToast(ProviderRegistry.getContext(),
					ProviderRegistry.getContext().getResources().getString(R.string.please_wait_a_moument_then_share), 0)
					.show();
		}
	}
}
