/*
 * Registers the setting module and hands out its single intent handler. The handler is created on
 * the first getDelegate call, and every later call returns that same instance.
 */
package app.wallpaper;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.ModuleProvider;

public final class SettingModuleProvider extends AbstractModuleProvider implements ModuleProvider {
    private PluginDelegate settingModule;

    @Override
    public final IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.setting;
    }

    @Override
    public final PluginDelegate getDelegate() {
        if (settingModule == null) {
            settingModule = new SettingIntentHandler();
        }
        return settingModule;
    }
}
