/*
 * Persists push-related state: a downloading flag, the push polling frequency, panel and
 * wallpaper-recommendation flags and a push-data result flag. Each read falls back to a fixed
 * default when its key is unset. The frequency is checked on write, so getPushFrequency returns
 * either a caller value of at least 3,000,000 ms or the default.
 */
package com.fenrovel.component.perference;

public class PushMessagePreferences extends PreferenceBase {
    /**
     * Default push frequency: 21,600,000 ms (six hours). It is stored for too-small values and
     * returned when nothing is stored.
     */
    private long defaultFrequency;

    public PushMessagePreferences() {
        super("push_message", true, true);
        this.defaultFrequency = 21600000L;
    }

    public static PushMessagePreferences getInstance() {
        return (PushMessagePreferences) instantiate(PushMessagePreferences.class);
    }

    public final void setDownloading(boolean downloading) {
        this.putBoolean("is_downloading", downloading);
    }

    public final boolean setPushFrequency(long frequency) {
        // Values under 3,000,000 ms (50 minutes), including zero and negatives, are replaced by
        // the default; for example 1,800,000 stores 21,600,000. The method always returns true.
        if(3000000L <= frequency) {
            this.putLong("get_push_frequency", frequency);
        }
        else {
            this.putLong("get_push_frequency", this.defaultFrequency);
        }

        return true;
    }

    public final void setWallpaperRecommendedEnabled(boolean enabled) {
        this.putBoolean("wallpaper_recommended_enabled", enabled);
    }

    public final boolean isDownloading() {
        boolean defaultValue = false;
        return this.getBoolean("is_downloading", defaultValue);
    }

    public final long getPushFrequency() {
        return this.getLong("get_push_frequency", this.defaultFrequency);
    }

    public final void setNotificationPushDataResult(boolean result) {
        this.putBoolean("notification_push_data_result", result);
    }

    public final void setPanelHasNew(boolean hasNew) {
        this.putBoolean("is_panel_has_new", hasNew);
    }

    public final boolean isWallpaperRecommendedEnabled() {
        // Recommendation is on until it is explicitly disabled.
        boolean defaultValue = true;
        return this.getBoolean("wallpaper_recommended_enabled", defaultValue);
    }

    /**
     * No setter for this key exists here, so it reads false unless other code writes it.
     */
    public final boolean isCashslideHasNew() {
        boolean defaultValue = false;
        return this.getBoolean("is_cashslide_has_new", defaultValue);
    }

    public final boolean isPanelHasNew() {
        boolean defaultValue = false;
        return this.getBoolean("is_panel_has_new", defaultValue);
    }
}
