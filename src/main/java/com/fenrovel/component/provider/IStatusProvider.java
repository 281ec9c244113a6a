package com.fenrovel.component.provider;

import android.content.Context;

import org.apache.http.client.HttpClient;

/**
 * The device, package and process status of this process (ProviderRegistry.getStatus()).
 */
public interface IStatusProvider extends IModuleProvider {

    /**
     * Kind of build, from the meta-data release_type and product_type. Function.isEnable compares
     * ordinals: a stage function is on in stage builds only, so the order runs from the least to
     * the most released.
     */
    enum ReleaseType {
        close, stage, product, release;

        /**
         * Database file name of this kind of build; suffix names the push and customer databases,
         * null the main one.
         */
        public String getDBName(String suffix) {
            return suffix == null ? name() + ".db" : name() + "_" + suffix + ".db";
        }
    }

    /**
     * The processes of the package; BaseStatusProvider maps each to a process name.
     */
    enum PROCESS_TYPE {
        wallpaper, lockscreen, main_page, pp, suspension, unknown
    }

    enum NetStatus {
        APN_WIFI, APN_NET, APN_WAP, APN_UNKOWN, APN_DISCONNECT
    }

    enum PackageType {
        publish
    }

    Context getContext();

    int getScreenWidth();

    int getScreenHeight();

    String getImei();

    String getAndroidId();

    String getBuildNumber();

    String getVersionName();

    String getVersion();

    String getSoftVersion();

    int getIndependentVersion();

    int getNetworkType();

    String getPackageName();

    String getHostProcessName();

    PROCESS_TYPE getProcessType();

    boolean isWallpaperProcess();

    void checkNotWallpaperProcess();

    int getPid();

    int getProcessId(PROCESS_TYPE type);

    boolean isWallpaperEnabled();

    void checkWallpaperEnabled();

    String getWallpaperMyPaperIds();

    String getProductPath();

    String getProductPrefix();

    ReleaseType getReleaseType();

    String getProductName();

    String getThemePackage();

    String getMcc();

    String getMnc();

    String getLac();

    String getCellId();

    long getChannel();

    int getPaperId();

    void reload();

    String getLanguage();

    String getReservedInfo();

    String getTimeZoneId();

    String getUserId();

    void clearPreloadedResources();

    boolean isNetworkAvailable();

    NetStatus getNetStatus();

    String getNetType();

    String getMacAddress();

    HttpClient getHttpClient();

    boolean isReady();

    /**
     * Whether the app has not finished its first run yet.
     */
    Boolean isFirstStart();

    boolean putPreference(String name, String key, String value);

    String getPreference(String name, String key);

    String getWeixinAppId();

    boolean isSdcardMounted();

    boolean isSdcardRemoved();
}
