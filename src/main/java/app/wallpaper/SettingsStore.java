package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one settings string in the app's preferences: AppUtils.readOrSaveSetting saves the first
 * one it is given and reads it back afterwards.
 */
public final class SettingsStore {
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings_store", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context);
    }

    public String read() {
        return preferences.getString("settings", null);
    }

    public void save(String settings) {
        preferences.edit().putString("settings", settings).commit();
    }
}
