/*
 * Connects the plugin installer to the provider. Each package the installer loads is wrapped as a
 * PluginPackage and passed to CardPluginProvider.registerPlugin.
 */
package app.wallpaper;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fenrovel.component.provider.impl.CardPlugin;
import com.selrorix.plugin.module.abs.AbstractPluginLoader;

/**
 * 插件处理实现
 * 
 */
final class CardPluginLoader extends AbstractPluginLoader {
	final CardPluginProvider owner;

	CardPluginLoader(CardPluginProvider provider, Context context) {
		super(context);
		this.owner = provider;
	}

	@Override
	public final void loadFromPackage(Context pluginContext,
			PackageInfo packageInfo, String source, String defaultCardImpl) {
		CardPlugin plugin = new PluginPackage(pluginContext, packageInfo,
				source, defaultCardImpl);

		// The manifest meta-data decides event registration: registerPlugin treats every key whose
		// value is "event" as an intent action this plugin handles.
		owner.registerPlugin(plugin, packageInfo.applicationInfo.metaData);
	}
}
