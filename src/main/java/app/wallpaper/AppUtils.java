/*
 * Static helpers that turn URL or URI query strings into Bundles of decoded key/value pairs, read
 * an installed package's signing certificate as hex, and read a stored setting or seed it. Both
 * bundle parsers share parseQueryString and return an empty Bundle instead of throwing on
 * malformed input.
 */
package app.wallpaper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;

public final class AppUtils {
	public static Bundle parseUrlBundle(String url) {
		Bundle bundle;
		try {
			URL u = new URL(url);
			bundle = parseQueryString(u.getQuery());
			bundle.putAll(parseQueryString(u.getRef()));
		} catch (MalformedURLException localMalformedURLException) {
			bundle = new Bundle();
		} catch (IllegalArgumentException localIllegalArgumentException) {
			bundle = new Bundle();
		}
		return bundle;
	}

	/**
	 * Returns the hex of the first signature with non-null bytes, or null when the package is not
	 * installed or has no signatures.
	 */
	public static String getSignatureHash(Context context, String packageName) {
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			for (int index = 0; index < pinfo.signatures.length; ++index) {
				byte[] bts = pinfo.signatures[index].toByteArray();
				if (bts != null) {
					return ByteCodec.toHex(bts);
				}
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return null;
	}

	/**
	 * Unlike parseUrlBundle, this reads only the raw query and ignores the fragment; any parse
	 * failure gives an empty Bundle.
	 */
	public static Bundle parseUriBundle(String uri) {
		Bundle bundle;
		try {
			URI u = new URI(uri);
			bundle = parseQueryString(u.getRawQuery());
		} catch (Exception localException) {
			bundle = new Bundle();
		}
		return bundle;
	}

	private static Bundle parseQueryString(String query) {
		Bundle bundle = new Bundle();
		if (query != null) {
			String[] pairs = query.split("&");
			for (String p : pairs) {
				// Only the first two parts are used, so "k=a=b" stores k as "a"; an empty query
				// splits into one empty part, which is skipped.
				String[] pair = p.split("=");
				// skip parts without a value, such as a plain fragment
				if (pair.length < 2) {
					continue;
				}
				try {
					// URLDecoder turns "+" into a space and decodes percent escapes; when a key
					// repeats, the last value wins.
					bundle.putString(URLDecoder.decode(pair[0], "UTF-8"),
							URLDecoder.decode(pair[1], "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return bundle;
	}

	/**
	 * If nothing is stored, saves the argument and returns an empty string, not the saved value;
	 * otherwise returns the stored value and ignores the argument.
	 */
	public static String readOrSaveSetting(Context context, String settings) {
		SettingsStore store = SettingsStore.getInstance(context);
		String result = store.read();
		if (TextUtils.isEmpty(result)) {
			store.save(settings);
			return "";
		}
		return result;
	}
}
