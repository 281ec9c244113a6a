/*
 * Resolves server URLs in two steps. getTableUrl picks a fixed address from the status provider's
 * release type (product, stage, or anything else) and the SERVER_TYPE, and outside product builds
 * the sprint product uses partner hosts for default_server and front. toServerHost then swaps in
 * the scheme and host from the server_host preference when one is set. The named getters are
 * shortcuts into getUrl, and the release type and product name are read from ProviderRegistry on
 * every call.
 */
package com.fenrovel.common.phone.util;

import com.fenrovel.component.provider.IStatusProvider.ReleaseType;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Product;

public final class PhoneSystemStatus
{
    /**
     * Each table in getTableUrl has an entry for every constant, so a new constant needs an entry
     * in all three tables, or getUrl returns null for it.
     */
    public enum SERVER_TYPE
    {
        front,
        default_download,
        default_server,
        default_front,
        default_statistic,
        public_page,
        eshop
    }

    public static String getFrontUrl()
    {
        return getUrl(SERVER_TYPE.front);
    }

    /**
     * The endpoint of the tables below, moved to the server named by the preference server_host
     * (file server_setting) when one is set: its value, a scheme and host such as
     * "http://10.0.2.2:8080", replaces the table's scheme and host and the path stays, so
     * "http://203.0.113.4/a/1/" becomes "http://10.0.2.2:8080/a/1/".
     */
    public static String getUrl(SERVER_TYPE type)
    {
        return toServerHost(getTableUrl(type));
    }

    /**
     * Any fixed server url of the app moved the same way to the server named by server_host.
     */
    public static String toServerHost(String url)
    {
        String host = ProviderRegistry.getStatus().getPreference("server_setting", "server_host");
        if (url == null || host == null || host.length() == 0)
        {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return host + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private static String getTableUrl(SERVER_TYPE type)
    {
        // Read on every call, so a change in the provider's release type shows up in the next URL.
        ReleaseType releaseType = getReleaseType();
        if (releaseType == ReleaseType.product)
        {
            switch (type)
            {
                case default_download:
                    return "http://203.0.113.1/product/download/";
                case default_server:
                    return "http://203.0.113.1/a/product/";
                case default_front:
                    return "http://203.0.113.1/front/product/";
                case default_statistic:
                    return "http://stat1.service.example/a/1/stat/";
                case front:
                    return "http://front1.service.example/front/first/";
                case public_page:
                    return "http://pages.service.example/admin1/wallpaper.html";
                case eshop:
                    return "http://shop1.service.example/";
            }
        }
        else if (releaseType == ReleaseType.stage)
        {
            switch (type)
            {
                case default_download:
                    return "http://203.0.113.2/stage/download/";
                case default_server:
                    // Only default_server and front depend on the sprint product; every other
                    // entry is the same for all products.
                    return Product.sprint.isEnable() ? "https://live-stg.partner.example/a/1" : "http://203.0.113.2/a/stage/";
                case default_front:
                    return "http://203.0.113.2/front/stage/";
                case default_statistic:
                    return "http://stat2.service.example/a/1/stat/";
                case front:
                    return Product.sprint.isEnable() ? "https://live-stg.partner.example/front/"
                            : "http://front2.service.example/front/first/";
                case public_page:
                    return "http://pages.service.example/admin1/wallpaper.html";
                case eshop:
                    return "http://shop1.service.example/";
            }
        }
        else
        {
            // Every release type other than product and stage, release included, uses this table.
            switch (type)
            {
                case default_download:
                    return "http://203.0.113.3/download/";
                case default_server:
                    return Product.sprint.isEnable() ? "https://live-prod.partner.example/a/1" : "http://203.0.113.4/a/1/";
                case default_front:
                    return "http://203.0.113.4/front/";
                case default_statistic:
                    return "http://203.0.113.4/a/1/stat/";
                case front:
                    return Product.sprint.isEnable() ? "https://live-prod.partner.example/front/"
                            : "http://front3.service.example/front/";
                case public_page:
                    return "http://pages.app.example/admin/wallpaper.html";
                case eshop:
                    return "http://shop.app.example/";
            }
        }
        // Not reached for any non-null type, since each of the three switches covers all seven
        // constants; a null type already throws when it is switched on.
        return null;
    }

    public static String getStatisticUrl()
    {
        return getUrl(SERVER_TYPE.default_statistic);
    }

    public static String getDefaultFrontUrl()
    {
        return getUrl(SERVER_TYPE.default_front);
    }

    public static String getDefaultServerUrl()
    {
        return getUrl(SERVER_TYPE.default_server);
    }

    public static String getDefaultDownloadUrl()
    {
        return getUrl(SERVER_TYPE.default_download);
    }

    public static ReleaseType getReleaseType()
    {
        return ProviderRegistry.getStatus().getReleaseType();
    }

    public static String getProductName()
    {
        return ProviderRegistry.getStatus().getProductName();
    }
}
