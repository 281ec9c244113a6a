package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * The first start of the app shows the "First" page in the curl.
 */
public class FirstLaunchUtil {

    public static boolean isFirstLaunch() {
        return Boolean.TRUE.equals(ProviderRegistry.getStatus().isFirstStart());
    }

    public static boolean isPending() {
        return isFirstLaunch();
    }
}
