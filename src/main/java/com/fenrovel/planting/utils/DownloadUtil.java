/*
 * Download helpers: buildDownloadUrl adds the user and channel ids to server URLs, and
 * queryContentLength uses it to probe a file's size over the status provider's shared HTTP client.
 * getDownloadPendingIntent builds the intent that opens a download center screen, installApk
 * records the pending install in InstallPreference and then hands the APK to the system installer,
 * and getRealFileName3 extracts a file name from a URL.
 */
package com.fenrovel.planting.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.perference.InstallPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IFrontService.FrontType;
import com.fenrovel.planting.utils.EnumUtil.DownloadType;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class DownloadUtil {

	/**
	 * Type of the last PendingIntent built; pi holds that PendingIntent and is returned to the
	 * caller.
	 */
	private static DownloadType type;
	private static PendingIntent pi = null;

	private static Logger logger = LoggerFactory
			.getLogger(DownloadUtil.class);

	public static int queryContentLength(String url) throws IOException {
		int length = 0;
		String userId = ProviderRegistry.getStatus()
				.getUserId();
		String server[] = ProviderRegistry.getServer()
				.getFrontService(FrontType.download, userId).getServerAddresses();
		// With no download server the method returns 0 without a request; otherwise it uses the
		// first address.
		if (server.length != 0) {
			String downloadUrl = buildDownloadUrl(userId, server, 0, url);
			HttpGet getRequest = new HttpGet(downloadUrl);
			if (ProviderRegistry.getStatus()
					.getHttpClient() == null) {
				logger.error("DownloadUtil ProviderFactory.getStatusProvider().getHttpClient() == null");
			} else {
				HttpResponse getResponse = ProviderRegistry
						.getStatus()
						.getHttpClient().execute(getRequest);
				try {
					int statusCode = getResponse.getStatusLine().getStatusCode();
					if (statusCode >= 200 && statusCode < 300) {
						// getContentLength() is -1 when the server sends no length, so callers can
						// get -1 as well as 0, which covers a non-2xx status, a missing client or
						// no server.
						length = (int) getResponse.getEntity().getContentLength();
					}
				} finally {
					// Aborting in finally releases the connection without reading the body, which
					// is never needed here; an IOException from execute still reaches the caller.
					getRequest.abort();
				}
				LoggerFactory.getLogger(DownloadUtil.class).info(
						"queryLength contentLength={}", length);
			}
		}
		return length;
	}

	public static PendingIntent getDownloadPendingIntent(DownloadType downloadType) {
		logger.verbose("[jumpDownloadCenter(.)] [lastType:{}] [type:{}]", type, downloadType);
		if (type != null || type != downloadType) {
			Intent intent;
			// APK downloads open the app download center screen; every other type opens the
			// general download center.
			if (downloadType == DownloadType.apk) {
				intent = new Intent("android.intent.action.wrapper");
				intent.addCategory("com.selrorix.intent.category.WRAPPER");
				intent.putExtra("uikey", "DownloadAppCenterFragment");
			} else {
				intent = new Intent("android.intent.action.wrapper");
				intent.addCategory("com.selrorix.intent.category.WRAPPER");
				intent.putExtra("uikey", "DownloadCenterFragment");
			}
			intent.setPackage(ProviderRegistry.getContext().getPackageName());
			type = downloadType;
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 0 with FLAG_UPDATE_CURRENT makes both download types share one
			// PendingIntent slot, and the newest extras replace the older ones. Android 12 and
			// later refuse a PendingIntent that says neither immutable nor mutable.
			pi = PendingIntent.getActivity(ProviderRegistry.getContext(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		return pi;
	}

	public static String buildDownloadUrl(String userId, String[] server, int index,
			String url) {
		String channelId = String.valueOf(ProviderRegistry.getStatus()
				.getChannel());

		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			if (url.startsWith("./"))
				url = server[index] + url.substring(2);
			else
				url = server[index] + url;
		}
		String downloadUrl;
		if (url.indexOf("?") > 0) {
			downloadUrl = url + "&userid=" + userId + "&channelid=" + channelId;
		} else
			downloadUrl = url + "?userid=" + userId + "&channelid=" + channelId;


		return downloadUrl;
	}

	public static void installApk(String filePath, String wrapperkey, String from, String wallpaperId) {
		InstallPreference installPreference = InstallPreference.getInstance();
		installPreference.setWaitingInstall(wrapperkey, "waiting");
		installPreference.setFromAction(wrapperkey, from);
		installPreference.setWallpaperId(wrapperkey, wallpaperId);
        // Files under the data directory are given mode 755, on the file and on its folder, so the
        // installer, a separate process, can read them. Files elsewhere are left as they are.
        if (filePath != null && filePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            File folder = new File(filePath);
            if (folder.isFile()) {
                String[] commandFolder = {"chmod", "755", folder.getParentFile().getAbsolutePath()};
                try {
                    // waitFor blocks until chmod ends so the mode is set before the intent goes
                    // out; a failure is only logged and the install still proceeds.
                    Runtime.getRuntime().exec(commandFolder).waitFor();
                } catch (Exception e) {
                    logger.warn("[openInstallActivity()] [folder]");
                }
            }
            String[] commandFile = {"chmod", "755", filePath};
            try {
                Runtime.getRuntime().exec(commandFile).waitFor();
            } catch (Exception e) {
                logger.warn("[openInstallActivity()] [file]");
            }
        }

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unchecked start, since the package installer lives outside this app's package.
		IntentHelper.startAppActivityUnchecked(intent);
	}

	public static String getRealFileName3(String path) {
		String fileName = null;
		try {
			logger.verbose("[getRealFileName(.)] [url:{}]", path);
			URI uri = new URI(path);
			String uriPath = uri.getPath();
			if (uriPath.contains("/")) {
				if (uriPath.contains(".apk")) {
					int endIndex = uriPath.indexOf(".apk");
					int beginIndex = uriPath.lastIndexOf("/");
					uriPath = uriPath.substring(beginIndex + 1,
							endIndex);
				} else {
					int beginIndex = uriPath.lastIndexOf("/");
					uriPath = uriPath.substring(beginIndex + 1);
				}
			}
			fileName = uriPath;
		} catch (URISyntaxException e) {
			// A malformed URL is logged and null is returned.
			logger.warn("[getRealFileName(.)]", e);
		}
		return fileName;
	}
}
