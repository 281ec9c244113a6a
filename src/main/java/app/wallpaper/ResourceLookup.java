package app.wallpaper;

import android.content.Context;

/**
 * Finds the app's resource ids by name, for the Umeng id helpers. An unknown name gives 0.
 */
final class ResourceLookup {
	private static Context context;

	static void init(Context context) {
		ResourceLookup.context = context;
	}

	static int getString(String name) {
		return getIdentifier(name, "string");
	}

	static int getId(String name) {
		return getIdentifier(name, "id");
	}

	private static int getIdentifier(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
