/*
 * Stores the user's login state and credentials, password mode and passwords, nickname,
 * application times, and soft-version stamps used to spot a version change. It also counts
 * distinct days of use, keeping the last day in memory. UserAccountHelper reads the login flag and
 * uid from here, and its logout clears them through the setters.
 */
package com.fenrovel.component.perference;

import android.text.TextUtils;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.ProviderRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoPreferences extends PreferenceBase {
    /**
     * In-memory copy of last_day; it stays null until updateDayCount first runs.
     */
    private String cachedLastDay;
    private int lastDayCount;
    private Logger logger;

    public UserInfoPreferences() {
        super("userinfo", true);
        this.logger = LoggerFactory.getLogger(this.getClass());
    }

    public static UserInfoPreferences getInstance() {
        return (UserInfoPreferences) instantiate(UserInfoPreferences.class);
    }

    public final void setUserApplicationTime(long time) {
        this.putLong("user_application_time", time);
    }

    public final void setPasswordModel(PasswordModel model) {
        String name = model.name();
        this.putString("currentPasswordModel", name);
    }

    public final void setUid(String uid) {
        this.putString("uid", uid);
    }

    public final void setSaveMemoryModel(boolean enabled) {
        this.putBoolean("isSaveMemoryModel", enabled);
    }

    public final void setRecentApplicationTime(long time) {
        this.putLong("recent_application_time", time);
    }

    public final void setPassword(String password) {
        this.putString("password", password);
    }

    public final void setLogined(boolean logined) {
        this.putBoolean("has_logined", logined);
    }

    /**
     * True whenever the current soft version differs from the one recordLocalSoft last stored,
     * including when nothing is stored yet (null). A null current version makes equals throw.
     */
    public final boolean isLocalSoftChanged() {
        boolean changed;
        String soft = ProviderRegistry.getStatus().getSoftVersion();
        String localSoft = this.getString("local_soft", null);
        this.logger.info("soft:{} local_soft:{}", soft, localSoft);
        if(soft.equals(localSoft)) {
            changed = false;
        }
        else {
            changed = true;
        }

        return changed;
    }

    /**
     * Once this stores the current version, isLocalSoftChanged reads false until the version
     * changes; it also sets first_time to now.
     */
    public final void recordLocalSoft() {
        String soft = ProviderRegistry.getStatus().getSoftVersion();
        this.putString("local_soft", soft);
        this.putLong("first_time", System.currentTimeMillis());
    }

    public final void setUserNickName(String nickName) {
        this.putString("userNickName", nickName);
    }

    public final void setThirdpartLogined(boolean logined) {
        this.putBoolean("thirdpart_logined", logined);
    }

    public final void setNumberPassword(String password) {
        this.putString("number_password", password);
    }

    /**
     * Same comparison as isLocalSoftChanged, but against wallpaper_soft, which recordWallpaperSoft
     * sets; the log line reuses the local_soft label.
     */
    public final boolean isWallpaperSoftChanged() {
        boolean changed;
        String soft = ProviderRegistry.getStatus().getSoftVersion();
        String wallpaperSoft = this.getString("wallpaper_soft", null);
        this.logger.info("soft:{} local_soft:{}", soft, wallpaperSoft);
        if(soft.equals(wallpaperSoft)) {
            changed = false;
        }
        else {
            changed = true;
        }

        return changed;
    }

    /**
     * Counts distinct calendar days on which this is called. The first call on a new yyyyMMdd date
     * bumps last_day_count and stores the date. For example, with day D stored and a count of 3,
     * the first call on the next day stores and returns 4, and later calls that day return 4
     * without writing.
     */
    public final synchronized int updateDayCount() {
        if(this.cachedLastDay == null) {
            this.cachedLastDay = this.getString("last_day", "");
            this.lastDayCount = this.getInt("last_day_count", 0);
        }

        // SimpleDateFormat uses the default time zone, so the day boundary follows the device's
        // zone.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        if(!today.equals(this.cachedLastDay)) {
            this.putString("last_day", today);
            // Increments the stored count rather than the cached field.
            this.lastDayCount = this.getInt("last_day_count", 0) + 1;
            this.logger.info("last_day {} today {} last_day_count {}", this.cachedLastDay, today, this.lastDayCount);
            this.putInt("last_day_count", this.lastDayCount);
            this.cachedLastDay = today;
        }

        return this.lastDayCount;
    }

    public final void setPatternPassword(String password) {
        this.putString("pattern_password", password);
    }

    public final void recordWallpaperSoft() {
        String soft = ProviderRegistry.getStatus().getSoftVersion();
        this.putString("wallpaper_soft", soft);
        // Resets first_time to 0, whereas recordLocalSoft sets it to the current time.
        this.putLong("first_time", 0);
    }

    public final String getLocalSoft() {
        return this.getString("local_soft", null);
    }

    public final String getUid() {
        return this.getString("uid", null);
    }

    public final long getUserApplicationTime() {
        return this.getLong("user_application_time", 0);
    }

    public final long getRecentApplicationTime() {
        return this.getLong("recent_application_time", 0);
    }

    public final void clearFirstClickLike() {
        // The key is spelled isFisrtClickLike both here and in isFirstClickLike, so the two stay
        // paired.
        this.putBoolean("isFisrtClickLike", false);
    }

    public final boolean isFirstClickLike() {
        boolean defaultValue = true;
        return this.getBoolean("isFisrtClickLike", defaultValue);
    }

    public final String getUserNickName() {
        String defaultValue = "";
        return this.getString("userNickName", defaultValue);
    }

    public final boolean isSaveMemoryModel() {
        boolean defaultValue = false;
        return this.getBoolean("isSaveMemoryModel", defaultValue);
    }

    /**
     * An exact name match picks numberPassword or patternPassword; an unknown, empty or noPassword
     * name all give noPassword.
     */
    public final PasswordModel getPasswordModel() {
        PasswordModel model;
        String name = this.getString("currentPasswordModel", "");
        if(name.equals(PasswordModel.numberPassword.name())) {
            model = PasswordModel.numberPassword;
        }
        else if(name.equals(PasswordModel.patternPassword.name())) {
            model = PasswordModel.patternPassword;
        }
        else if(!name.equals(PasswordModel.noPassword.name())) {
            if(!TextUtils.isEmpty(name)) {
                model = PasswordModel.noPassword;
                return model;
            }

            model = PasswordModel.noPassword;
        }
        else {
            model = PasswordModel.noPassword;
        }

        return model;
    }

    public final String getNumberPassword() {
        String defaultValue = "";
        return this.getString("number_password", defaultValue);
    }

    public final String getPatternPassword() {
        String defaultValue = "";
        return this.getString("pattern_password", defaultValue);
    }

    public final boolean isLogined() {
        boolean defaultValue = false;
        return this.getBoolean("has_logined", defaultValue);
    }

    public final boolean isThirdpartLogined() {
        boolean defaultValue = false;
        return this.getBoolean("thirdpart_logined", defaultValue);
    }

    /**
     * Stored by name(), so renaming a constant makes getPasswordModel fall back to noPassword.
     */
    public enum PasswordModel {
        noPassword,
        numberPassword,
        patternPassword
    }
}
