/*
 * Runs when a download started by PluginDownloadCallback completes. It logs a finish event per
 * plugin id, rescans through the provider, starts the plugin module, and sends findUnInstallApk so
 * the other processes rescan too. Errors go unchanged to the base listener.
 */
package app.wallpaper;

import android.content.Intent;

import com.fenrovel.component.provider.IModuleProvider.MODULE_METHOD;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import java.util.List;

final class PluginDownloadListener extends AbstractTaskListener {
	final PluginDownloadCallback owner;
	private final List pluginIds;

	PluginDownloadListener(PluginDownloadCallback parent, List ids) {
		this.owner = parent;
		this.pluginIds = ids;
	}

	@Override
	public final boolean onException(DownloadTask task, TaskException exception) {
		return super.onException(task, exception);
	}

	@Override
	public final boolean onFinish(DownloadTask task) {
		for (int j = 0; j < pluginIds.size(); j++) {
			IUaMap target = UaTracker.creatUaMap();
			target.append("id", pluginIds.get(j));
			UaTracker.log(UaEvent.download_plugin_finish, target);
		}
		CardPluginProvider.LOG.error("*****zhuyi***** plugin update");
		// owner.owner reaches the CardPluginProvider through the callback that created this
		// listener.
		this.owner.owner.rescanPlugins();

		ProviderRegistry.getPlugin().startModule((Intent) null);
		this.owner.owner.sendSyncModule(new Intent(),
				MODULE_METHOD.sync_process,
				"findUnInstallApk");
		return false;
	}
}
