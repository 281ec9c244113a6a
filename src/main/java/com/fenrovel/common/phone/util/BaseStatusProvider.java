/*
 * Gathers app and device status for a status provider. onCreate first reads the host process name,
 * the package info and its meta-data on the calling thread. These set the version, the product and
 * release types, the wallpaper resource fields and, through putProcessType, a process name for
 * each PROCESS_TYPE. It then queues a runnable on ThreadHelper that checks whether wallpaper is
 * enabled, reads display metrics, telephony values and the Android ID, and marks wallpaperResource
 * ready. The getters only return stored fields, so the values the worker sets read as 0 or null
 * until that runnable has run.
 */
package com.fenrovel.common.phone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.selrorix.plugin.module.PluginConfig;
import com.selrorix.plugin.module.PluginManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PluginModule;

public abstract class BaseStatusProvider extends AbstractModuleProvider implements
        IStatusProvider
{
    static Logger logger = LoggerFactory.getLogger(BaseStatusProvider.class);
    /**
     * Width, height and density come from the display metrics read on the worker thread queued by
     * onCreate; they stay 0 until it runs, or if that read throws.
     */
    int             screenWidth;
    int             screenHeight;
    int             screenDensity;
    /**
     * Null until the worker reads it; stays null if the telephony service is missing or
     * getDeviceId throws, while the network type is still tried.
     */
    String          imei;
    int             networkType;
    String          androidId;
    /**
     * Set in onCreate; while it is null, getPackageName falls back to the context's package name.
     */
    private String  hostPackageName;
    /**
     * Raw string from the wallpaper_mypaper_ids meta-data; null if the key or the meta-data is
     * missing, empty if the read throws.
     */
    private String  wallpaperMyPaperIds;

    /**
     * Loaded in onCreate with permissions and meta-data; if that load throws it stays null, the
     * meta-data stage then fails at once, and isInstalledInSdcard returns false.
     */
    private PackageInfo packageInfo;
    private String                  versionName;
    private String                  buildNumber;
    private PackageType             packageType;
    /**
     * Starts as release and keeps that value when the release_type meta-data is absent or names no
     * ReleaseType constant.
     */
    private ReleaseType             releaseType       = ReleaseType.release;
    private int                     independentVersion;
    private String                  productName;
    private String                  themePackage;
    /**
     * Comes from the product_type meta-data with the same fallback to release; onCreate passes it
     * to Function.setCurrentReleaseType, and nothing else in this class reads it.
     */
    private ReleaseType             productType       = ReleaseType.release;
    private String                  productPath       = null;
    private String                  hostProcessName   = null;
    private String                  musicId           = null;
    private boolean                 wallpaperEnabled;
    /**
     * Maps PROCESS_TYPE to process name; it is filled only by putProcessType during onCreate and
     * only when the package has meta-data, so otherwise it stays empty and getProcessType returns
     * unknown.
     */
    private Map                     processTypes      = new HashMap();
    final WallpaperResourceInfo     wallpaperResource = new WallpaperResourceInfo();
    /**
     * Its product name replaces productName in sdk builds, and when it equals the genie product it
     * selects the reduced process layout.
     */
    private final PluginConfig pluginConfig;

    protected BaseStatusProvider(PluginConfig config)
    {
        this.pluginConfig = config;
    }

    // Maps a process type to its process name, from "process_type_<type>" meta-data or package name plus suffix
    private void putProcessType(Bundle metaData, PROCESS_TYPE type, String defalut)
    {
        String p = null;
        try
        {
            if (metaData != null)
                p = metaData.getString("process_type_" + type);
        }
        catch (Exception ignore)
        {
            // A failed read is logged and then treated like a missing key, so the default suffix
            // applies.
            logger.error("", ignore);
        }

        // A value equal to the package name, or an empty one, maps to the package's main process;
        // a value containing a colon is appended to the package name; any other value is used as
        // the full process name. With package com.a and suffix :lock: no value gives com.a:lock,
        // :x gives com.a:x, com.a gives com.a, and other.proc stays other.proc.
        if (p != null)
        {
            if (getPackageName().equals(p))
            {
                defalut = "";
            }
            else if (TextUtils.isEmpty(p) || p.contains(":"))
            {
                defalut = p;
            }
            else
            {
                processTypes.put(type, p);
                return;
            }
        }
        processTypes.put(type, getPackageName() + defalut);
    }

    protected final Map getProcessTypes()
    {
        return this.processTypes;
    }

    @Override
    public final int getScreenHeight()
    {
        return this.screenHeight;
    }

    @Override
    public final String getImei()
    {
        return this.imei;
    }

    @Override
    public final String getBuildNumber()
    {
        return this.buildNumber;
    }

    @Override
    public final String getVersionName()
    {
        return this.versionName;
    }

    @Override
    public final int getNetworkType()
    {
        return this.networkType;
    }

    @Override
    public final String getVersion()
    {
        // With versionName 2.5 and buildNumber 102 this gives 2.5.102; a null build number is
        // printed as null.
        return this.versionName + "." + this.buildNumber;
    }

    @Override
    public final String getPackageName()
    {
        // Until onCreate sets hostPackageName this asks the context on each call; putProcessType
        // builds every default process name from this value.
        if (this.hostPackageName != null)
        {
            return this.hostPackageName;
        }

        return getContext().getPackageName();
    }

    @Override
    public final int getScreenWidth()
    {
        return this.screenWidth;
    }

    @Override
    public final String getHostProcessName()
    {
        return this.hostProcessName;
    }

    @Override
    public final PROCESS_TYPE getProcessType()
    {

        // The names for main_page, suspension, lockscreen and wallpaper are tried in that order,
        // so the earlier type wins if two share a name; pp is never tried, so a pp process reports
        // unknown. With package com.a in the default layout, host com.a:main gives main_page and
        // host com.a gives wallpaper.
        PROCESS_TYPE ret;
        if (this.hostProcessName == null)
        {
            ret = PROCESS_TYPE.unknown;
            logger.debug("host == null return unknow");
        }
        else
        {
            "com.android.keyguard".equals(this.hostProcessName);

            ret = PROCESS_TYPE.unknown;
            if (this.hostProcessName.equals(processTypes.get(PROCESS_TYPE.main_page)))
            {
                ret = PROCESS_TYPE.main_page;
            }
            else if (this.hostProcessName.equals(processTypes.get(PROCESS_TYPE.suspension)))
            {
                ret = PROCESS_TYPE.suspension;
            }
            else if (this.hostProcessName.equals(processTypes.get(PROCESS_TYPE.lockscreen)))
            {
                ret = PROCESS_TYPE.lockscreen;
            }
            else if (this.hostProcessName.equals(processTypes.get(PROCESS_TYPE.wallpaper)))
            {
                ret = PROCESS_TYPE.wallpaper;
            }
            logger.debug("getProcessType_host={},ret={}", this.hostProcessName, ret);
        }
        return ret;
    }

    @Override
    public final String getSoftVersion()
    {
        if (Product.zte.isEnable())
        {
            return "3.0";
        }
        if (releaseType == ReleaseType.release)
        {
            return this.getVersion();
        }
        // Non-release builds append the resource version suffix; for example 2.5.102 with suffix s
        // gives 2.5.102.s.
        return new StringBuilder(this.getVersion()).append(".").append(wallpaperResource.getVersionSuffix()).toString();
    }

    @Override
    public final boolean isWallpaperEnabled()
    {
        return this.wallpaperEnabled;
    }

    @Override
    public final void checkWallpaperEnabled()
    {
        // A stored first-install result is reused and only adjusted per product; without one, the
        // result is computed from the package flags, adjusted, and then stored, so later calls
        // take this first branch.
        if (PetSysStatusPreference.getInstance().hasFirstInstalledInSdcard())
        {
            wallpaperEnabled = PetSysStatusPreference.getInstance().isFirstInstalledInSdcard();
            // For these products the stored value is overridden to off; the check below can still
            // turn it on if one of its products is enabled as well.
            if (Product.huawei.isEnable() || Product.coco3d.isEnable()
                    || Product.oppo.isEnable() || Product.oppo_new_frame.isEnable())
            {
                wallpaperEnabled = false;
            }

            // For these products the stored value does not count at all: the result is simply
            // whether the user directory exists.
            if (Product.vivo.isEnable() || Product.lenovo.isEnable()
                    || Product.ginoee_sdk.isEnable() || Product.gionee.isEnable()
                    || Product.zte.isEnable())
            {
                if (new File(PathHelper.getUserDir()).exists())
                {
                    logger.debug("app wallpaper data in sdcard");
                    wallpaperEnabled = true;
                }
                else
                {
                    wallpaperEnabled = false;
                }
            }
        }
        else
        {
            this.wallpaperEnabled = isInstalledInSdcard();
            // On the first check vivo is switched off here and switched back on below only if the
            // user directory exists, whereas lenovo keeps the sdcard flag unless that directory
            // exists.
            if (Product.huawei.isEnable() || Product.vivo.isEnable()
                    || Product.coco3d.isEnable() || Product.oppo.isEnable()
                    || Product.gionee.isEnable() || Product.oppo_new_frame.isEnable())
            {
                wallpaperEnabled = false;
            }

            if (Product.vivo.isEnable() || Product.lenovo.isEnable())
            {
                if (new File(PathHelper.getUserDir()).exists())
                {
                    logger.debug("app wallpaper data in sdcard");
                    wallpaperEnabled = true;
                }
            }
            // Stores the adjusted value; later calls then apply the first branch's rules, which
            // differ from these, for example gionee and zte are decided there by the user
            // directory.
            PetSysStatusPreference.getInstance().setFirstInstalledInSdcard(wallpaperEnabled);
        }
    }

    /**
     * Returns false while packageInfo is null, which is the case before onCreate loads it or when
     * that load failed.
     */
    private boolean isInstalledInSdcard()
    {
        // FLAG_EXTERNAL_STORAGE is set when the package has been moved to the sdcard.
        return packageInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    /**
     * Reads the channel and paper id and the cell info now, on the calling thread, instead of
     * waiting for the worker thread started in onCreate.
     */
    @Override
    public final void reload()
    {
        wallpaperResource.loadChannel();
        wallpaperResource.refreshCellInfo();
    }

    @Override
    public final String getWallpaperMyPaperIds()
    {
        return wallpaperMyPaperIds;
    }

    @Override
    protected void onCreate()
    {
        // Each stage has its own try block, so a failure still lets the later stages run with
        // whatever fields are already set.
        try
        {
            // If this throws, initConnManager is skipped as well, because both share one try
            // block.
            this.hostProcessName = PluginManager.getProcessName();

            wallpaperResource.initConnManager();
        }
        catch (Exception e)
        {
            logger.error("", e);
        }

        try
        {
            this.hostPackageName = this.getContext().getPackageName();
            // results of these comparisons are not used
            if (this.hostProcessName != null)
            {
                this.hostProcessName.equals("com.android.keyguard");
            }

            if (this.hostProcessName != null)
            {
                this.hostProcessName.equals("com.android.keyguard");
            }
            // GET_PERMISSIONS and GET_META_DATA are distinct bits, so adding them is the same as
            // OR-ing them; GET_META_DATA is what fills the applicationInfo.metaData read below.
            this.packageInfo = this
                    .getContext()
                    .getPackageManager()
                    .getPackageInfo(
                            this.hostPackageName,
                            PackageManager.GET_PERMISSIONS
                                    + PackageManager.GET_META_DATA);

            PluginModule pluginModule = PluginManager.getPluginInfo();

            // Plugin modules of version 13 or later supply the version name through their label;
            // older modules, or no module, use the package's versionName.
            if (pluginModule != null && pluginModule.getVersion() >= 13)
            {
                this.versionName = pluginModule.getLabel();
            }
            else
            {
                this.versionName = packageInfo.versionName;
            }
            String[] versionNames = versionName.split(Pattern.quote("."));
            if (versionNames.length > 2)
            {
                this.versionName = (new StringBuilder(versionNames[0])).append(".")
                        .append(versionNames[1]).toString();
                this.buildNumber = versionNames[2];
            }
        }
        catch (Exception e)
        {
            logger.error("", e);
        }

        try
        {
            // If packageInfo is null this throws at once and the outer catch logs it, which leaves
            // the process map empty and every meta-data field at its default.
            Bundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData != null)
            {
                try
                {
                    String typeString = metaData.getString("product_type");
                    if (typeString != null)
                    {
                        // valueOf throws for a name that is no ReleaseType constant, and the catch
                        // turns that into release.
                        this.productType = ReleaseType.valueOf(typeString);
                    }
                }
                catch (Exception e)
                {
                    this.productType = ReleaseType.release;
                }
                Function.setCurrentReleaseType(productType);

                try
                {
                    this.productName = metaData.getString("product_name");
                }
                catch (Exception e)
                {
                    logger.error("", e);
                }
                try
                {
                    this.themePackage = metaData.getString("theme_pkg");
                }
                catch (Exception e)
                {
                    logger.error("", e);
                }

                try
                {
                    // An absent key leaves packageType null, while an unknown name sets it to
                    // publish.
                    String typeString = metaData.getString("package_type");
                    if (typeString != null)
                    {
                        this.packageType = PackageType.valueOf(typeString);
                    }
                }
                catch (Exception e)
                {
                    this.packageType = PackageType.publish;
                }

                try
                {
                    String typeString = metaData.getString("release_type");
                    if (typeString != null)
                    {
                        this.releaseType = ReleaseType.valueOf(typeString);
                    }
                }
                catch (Exception e)
                {
                    this.releaseType = ReleaseType.release;
                }

                try
                {
                    this.wallpaperResource.setWallpaperResource(metaData.getBoolean("is_wallpaper_resouce"));
                }
                catch (Exception e)
                {
                    this.wallpaperResource.setPaperId(0);
                }

                try
                {
                    // Bundle.getInt gives 0 for a missing key, so 0 stands both for an absent id
                    // and for an unreadable one.
                    this.wallpaperResource.setPaperId(metaData.getInt("wallpaper_resource_id"));
                }
                catch (Exception e)
                {
                    this.wallpaperResource.setPaperId(0);
                }
                try
                {
                    this.wallpaperResource.setChannel(metaData.getInt("channel_id"));
                }
                catch (Exception e)
                {
                    this.wallpaperResource.setChannel(0L);
                }
                try
                {
                    this.wallpaperMyPaperIds = metaData.getString("wallpaper_mypaper_ids");
                }
                catch (Exception e)
                {
                    this.wallpaperMyPaperIds = "";
                }
                try
                {
                    this.productPath = metaData.getString("product_path");
                }
                catch (Exception e)
                {
                    logger.error("", e);
                }
                try
                {
                    // getInt gives 0 for a missing key, so an absent music_id becomes the string
                    // 0, while a failed read leaves it empty.
                    this.musicId = metaData.getInt("music_id") + "";
                }
                catch (Exception e)
                {
                    this.musicId = "";
                }
                try
                {
                    this.independentVersion = metaData.getInt("independent_version");
                }
                catch (Exception e)
                {
                    this.independentVersion = 0;
                }

                // In sdk builds the product name and path come from the plugin config and the
                // system product instead of from the meta-data read above.
                if (Function.sdk.isEnable())
                {
                    this.productName = pluginConfig.getProduct();
                    // For example a system product named x gives the path "selrorix_x".
                    this.productPath = "selrorix_" + Product.getSystemProduct().name();
                    // Here every process type gets its own suffix, including :wallpaper for the
                    // wallpaper process.
                    putProcessType(metaData, PROCESS_TYPE.wallpaper, ":wallpaper");
                    putProcessType(metaData, PROCESS_TYPE.lockscreen, ":lock");
                    putProcessType(metaData, PROCESS_TYPE.main_page, ":main");
                    putProcessType(metaData, PROCESS_TYPE.suspension, ":float");
                    putProcessType(metaData, PROCESS_TYPE.pp, ":pp");
                }
                else if (Product.genie.name().equals(pluginConfig.getProduct()))
                {
                    // Only pp and main_page are mapped, so for this product getProcessType can
                    // report only main_page or unknown.
                    putProcessType(metaData, PROCESS_TYPE.pp, "");
                    putProcessType(metaData, PROCESS_TYPE.main_page, ":main");
                }
                else
                {
                    // The default layout puts wallpaper in the package's main process and gives
                    // each other type a separate process.
                    putProcessType(metaData, PROCESS_TYPE.wallpaper, "");
                    putProcessType(metaData, PROCESS_TYPE.lockscreen, ":lock");
                    putProcessType(metaData, PROCESS_TYPE.main_page, ":main");
                    putProcessType(metaData, PROCESS_TYPE.suspension, ":float");
                    putProcessType(metaData, PROCESS_TYPE.pp, ":pp");
                }
            }
        }
        catch (Exception e)
        {
            logger.error("", e);
        }
        // Queued after the synchronous reads above, so checkWallpaperEnabled sees the loaded
        // packageInfo; the getters for the values set here return 0 or null until it has run.
        ThreadHelper.getInstance().execute(new Runnable()
        {
            @Override
            public final void run()
            {
                try
                {
                    checkWallpaperEnabled();
                }
                catch (Exception e)
                {
                    logger.error("", e);
                }
                try
                {
                    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                    screenDensity = metrics.densityDpi;
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;
                    logger.info("width:{} height:{} dpi:{}", screenWidth, screenHeight,
                            screenDensity);

                }
                catch (Exception e)
                {
                    logger.error("", e);
                }
                try
                {
                    TelephonyManager mTelephony = (TelephonyManager) getContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    if (mTelephony != null)
                    {
                        try
                        {
                            // A failure is logged without the exception and leaves imei null; the
                            // network type is read regardless.
                            imei = mTelephony.getDeviceId();
                        }
                        catch (Exception e)
                        {
                            logger.error("read imei error");
                        }
                        try
                        {
                            networkType = mTelephony.getNetworkType();
                        }
                        catch (Exception e)
                        {
                            logger.error("read network_type error");
                        }
                        logger.info("imei:{} network_type:{}", imei, networkType);
                    }
                }
                catch (Exception e)
                {
                    logger.error("", e);
                }
                try
                {
                    androidId = Settings.Secure.getString(getContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                catch (Exception e)
                {
                    logger.error("", e);
                }

                // These repeat what reload does, and setReady comes last, so readiness is set only
                // after the channel and the cell info are loaded; it is set even when earlier
                // steps here failed, since each of those failures is caught.
                wallpaperResource.loadChannel();
                wallpaperResource.refreshCellInfo();
                wallpaperResource.setReady(true);
            }
        });
        logger.info("init client");
    }

    @Override
    public final String getProductPath()
    {
        // For example productPath "selrorix_x" gives "selrorix_x_product" for product builds and
        // "selrorix_x_stage" for stage builds; a null path yields "null_product".
        switch (this.releaseType)
        {
            case product:
                return this.productPath + "_product";
            case stage:
                return this.productPath + "_stage";
            default:
                return this.productPath;
        }
    }

    @Override
    public final int getIndependentVersion()
    {
        return this.independentVersion;
    }

    @Override
    public final ReleaseType getReleaseType()
    {
        return this.releaseType;
    }

    @Override
    public final String getProductName()
    {
        return this.productName;
    }

    @Override
    public final String getThemePackage()
    {
        return this.themePackage;
    }

    protected final WallpaperResourceInfo getResourceInfo()
    {
        return this.wallpaperResource;
    }

    @Override
    public final String getProductPrefix()
    {
        // The same prefix that onCreate joins with the system product name to build productPath in
        // sdk builds.
        return "selrorix_";
    }

    @Override
    public final String getAndroidId()
    {
        return this.androidId;
    }

}
