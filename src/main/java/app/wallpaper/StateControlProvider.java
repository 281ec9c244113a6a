package app.wallpaper;

import android.accounts.AccountManager;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StateControl;
import com.fenrovel.planting.utils.PackageUtils;

/**
 * Whether Google Play can be used: its store app is installed, and a Google account is signed in
 * on the phone. start() opens the live wallpaper chooser for the choose-wallpaper page.
 */
public class StateControlProvider implements StateControl {

    @Override
    public final boolean isAvailable() {
        return PackageUtils.isPackageInstalled(ProviderRegistry.getContext(), "com.android.vending");
    }

    @Override
    public final boolean isLoggedIn() {
        return AccountManager.get(ProviderRegistry.getContext()).getAccountsByType("com.google").length > 0;
    }

    @Override
    public final void start() {
        ProviderRegistry.getUI().getValueSetter().showLiveWallpaperPicker();
    }
}
