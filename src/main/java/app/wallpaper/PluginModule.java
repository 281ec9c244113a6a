/*
 * Describes a loadable plugin by name, label, version, path and class loader, and accepts a
 * PluginConfig listener.
 */
package app.wallpaper;

import com.selrorix.plugin.module.PluginConfig;

public abstract interface PluginModule {
	public abstract String getName();

	public abstract String getLabel();

	public abstract int getVersion();

	public abstract String getPath();

	public abstract void setListener(PluginConfig config);

	public abstract ClassLoader getClassLoader();
}
