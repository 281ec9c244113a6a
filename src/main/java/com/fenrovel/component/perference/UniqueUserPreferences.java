/*
 * Hands out a per-install identifier that is created lazily and then persisted, and records the
 * first-launch time once.
 */
package com.fenrovel.component.perference;

import app.wallpaper.Md5;

import com.fenrovel.component.provider.ProviderRegistry;

public class UniqueUserPreferences extends PreferenceBase {
    protected UniqueUserPreferences() {
        super("unique_user", true);
    }

    public static UniqueUserPreferences getInstance() {
        return (UniqueUserPreferences) instantiate(UniqueUserPreferences.class);
    }

    public final String getUniqueId() {
        String uniqueId = this.getString("unique", null);
        // Generated only once: the MD5 of the IMEI followed by the current millisecond and
        // nanosecond clocks. It is stored so every later call returns the same value.
        if(uniqueId == null) {
            StringBuilder builder = new StringBuilder(String.valueOf(ProviderRegistry.getStatus().getImei()));
            builder.append(System.currentTimeMillis());
            builder.append(System.nanoTime());
            String seed = builder.toString();
            uniqueId = Md5.md5(seed);
            this.putString("unique", uniqueId);
        }
        return uniqueId;
    }

    public final void markFirstTime() {
        long firstTime = this.getLong("frist_time_key", 0);
        // Only a stored 0 or an unset key is replaced, so the first recorded time is kept.
        if(firstTime == 0) {
            this.putLong("frist_time_key", System.currentTimeMillis());
        }
    }
}
