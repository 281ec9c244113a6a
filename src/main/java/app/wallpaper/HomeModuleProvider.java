/*
 * Registers the home-page module and supplies its home, welcome and wallpaper preview delegates.
 * Each create call returns a new instance, whereas SettingModuleProvider caches its single
 * delegate.
 */
package app.wallpaper;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.HomePageProvider;

public final class HomeModuleProvider extends AbstractModuleProvider implements HomePageProvider {
    @Override
    public final IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.home_page;
    }

    @Override
    public final PluginDelegate createHomeDelegate() {
        return new HomeActivity();
    }

    @Override
    public final PluginDelegate createWelcomeDelegate() {
        return new WelcomeActivity();
    }

    @Override
    public final PluginDelegate createPreviewDelegate() {
        return new WallpaperPreviewActivity();
    }
}
