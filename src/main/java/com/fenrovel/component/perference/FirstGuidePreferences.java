/*
 * Tracks, per screen, whether its first-use guide should still show. The key is the ScreenName
 * constant's name, an unset key reads as true, and markShown stores false, so each guide shows
 * until it is marked once.
 */
package com.fenrovel.component.perference;

public class FirstGuidePreferences extends PreferenceBase {
    public FirstGuidePreferences() {
        super("first_guide", true);
    }

    public static FirstGuidePreferences getInstance() {
        return (FirstGuidePreferences) instantiate(FirstGuidePreferences.class);
    }

    public final boolean shouldShow(ScreenName screenName) {
        String key = screenName.toString();
        boolean defaultValue = true;
        return this.getBoolean(key, defaultValue);
    }

    public final void markShown(ScreenName screenName) {
        String key = screenName.toString();
        this.putBoolean(key, false);
    }

    /**
     * Renaming a constant changes its key, which makes that guide show again.
     */
    public enum ScreenName {
        homePageFragment,
        firstGuideFragment
    }
}
