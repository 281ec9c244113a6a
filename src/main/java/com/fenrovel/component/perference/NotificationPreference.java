/*
 * Stores a show time and a failed id in the "Notification_Preferences" store, with no explicit
 * sync after writes.
 */
package com.fenrovel.component.perference;

public class NotificationPreference extends PreferenceBase {

    public NotificationPreference() {
        super("Notification_Preferences");
    }

    public static NotificationPreference getInstance() {
        return (NotificationPreference) instantiate(NotificationPreference.class);
    }

    public final void setShowTime(long showTime) {
        super.putLong("show_time_key", showTime);
    }

    public final void setFailedId(String failedId) {
        super.putString("failed_id", failedId);
    }

    public final String getFailedId() {
        // An unset id comes back as the four-letter string "NULL", not a null reference, so a null
        // check does not detect it.
        return super.getString("failed_id", "NULL");
    }

    public final long getShowTime() {
        // Returns 0 when no show time was stored.
        return super.getLong("show_time_key", 0L);
    }

}
