/*
 * Supplies the main-process plugin delegates. The main plugin is the welcome delegate when the
 * home page is enabled, otherwise the pet front delegate when the pet is enabled, otherwise null.
 * The preview always comes from the home page. Each getMainHost call builds a new
 * HomeActivityHandler, which clears the shared handler list.
 */
package app.wallpaper;

import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.selrorix.plugin.module.MainProcessModule;

public final class MainProcessProvider extends AbstractModuleProvider
		implements MainProcessModule {

	@Override
	public final MODULE_NAME moduleName() {
		return MODULE_NAME.main_process;
	}

	@Override
	public final PluginDelegate getMainPlugin() {
		return ProviderRegistry.getHomePage().isEnable() ?
				ProviderRegistry.getHomePage().createWelcomeDelegate() :
				ProviderRegistry.getPet().isEnable() ?
				ProviderRegistry.getPet().getFrontDelegate() : null;
	}

	@Override
	public final PluginDelegate getMainView() {
		return ProviderRegistry.getHomePage().createPreviewDelegate();
	}

	@Override
	public final PluginDelegate getMainHost() {
		return new HomeActivityHandler();
	}
}
