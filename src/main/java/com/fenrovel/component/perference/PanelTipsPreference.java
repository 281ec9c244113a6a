/*
 * Returns a tips string only while the current time lies strictly inside a stored from/to window
 * in the "panel_tips_string" store.
 */
package com.fenrovel.component.perference;

public class PanelTipsPreference extends PreferenceBase {

    public PanelTipsPreference() {
        super("panel_tips_string");
    }

    public static PanelTipsPreference getInstance() {
        return (PanelTipsPreference) instantiate(PanelTipsPreference.class);
    }

    public final String getActiveTips() {
        long fromTime = super.getLong("from_time", 0);
        long toTime = super.getLong("to_time", 0);
        long now = System.currentTimeMillis();
        // Both bounds default to 0, so with nothing stored now > 0 holds, now < 0 fails, and null
        // is returned.
        if (now > fromTime && now < toTime) {
            return getInstance().getString("tips_key", "");
        }
        return null;
    }
}
