/*
 * Shares a webpage link to WeChat using the action's thumbnail image and share text, then logs a
 * lockscreen_share usage event with the wallpaper id. The link gets the current user id and
 * wallpaper id appended as query parameters. The incoming map is returned, or null when no
 * thumbnail source exists.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ShareLinkToWxHandler implements ActionProvider {

	/**
	   * LOG
	   */
	private static Logger log = LoggerFactory.getLogger(ShareLinkToWxHandler.class);

	@Override
	public final EnumUtil.Event getEvent() {
		return EnumUtil.Event.share_link_to_wx;
	}

	@Override
	public final IAction handleAction(IActionMap action) {
		String share_url = action.getString("share_url", "");
		String share_thumb_path = action.getString("thumbnail_path", "");

		String absolute_thumb_path = PathHelper.getResourcePath(share_thumb_path);
		// If the resolved resource path is not a file, the thumbnail is copied from assets into
		// the share path and that file is used instead. A missing asset returns null and nothing
		// is shared.
		if (!FileUtils.isFile(absolute_thumb_path)) {
			try {
				absolute_thumb_path = PathHelper.getSharePath();
				InputStream inputStream = ResourceReader.openAssetStream(action
						.getString("thumbnail_path", ""));
				if (inputStream != null) {
					FileUtils.writeBytes(FileUtils.readStreamBytes(inputStream), absolute_thumb_path, true);
				} else {
					log.error("what happened?!");
					return null;
				}
			} catch (IOException e) {
				// An IOException during the copy is only logged. Sharing continues with the share
				// path, and BitmapFactory.decodeFile returns null if that file cannot be decoded.
				log.warn("share e = {}", e);
			}
		}
		String share_text = action.getString("share_text", "");
		String userid = UserInfoPreferences.getInstance().getUid();
		String id = WallpaperSetting.getWallpaper();
		if (share_url.indexOf("?") > 0) {
			share_url = share_url + "&userid=" + userid + "&id=" + id;
		} else {
			share_url = share_url + "?userid=" + userid + "&id=" + id;
		}
		ProviderRegistry.getShare().shareWebpageToWeixin(share_text,
				share_url, BitmapFactory.decodeFile(absolute_thumb_path));
		IUaMap map = UaTracker.creatUaMap();
		map.append("id", id);
		UaTracker.log(UaEvent.lockscreen_share, map);
		return action;
	}

}
