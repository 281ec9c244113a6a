// Stand-in for android.net.http.AndroidHttpClient, which Android removed at API level 23 and
// android-all 15 no longer has. Only the ad SDK's MunionVolley names it, on its path for API levels
// below 9, which never runs; the stand-in only lets that path compile.
package android.net.http;

public final class AndroidHttpClient {

	private AndroidHttpClient() {
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient();
	}
}
