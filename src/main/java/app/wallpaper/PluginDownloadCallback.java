/*
 * Handles the server's reply to the plugin query from CardPluginProvider.downloadUpdates. It works
 * out which of the wallpaper's main, ext and listed plugins are missing or outdated and builds one
 * download task from their files. The task gets the caller's listener plus a
 * PluginDownloadListener that rescans after completion. totalSize and downloadPath build up across
 * the createTask calls for one reply.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.protocol.PluginQueryProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CacheProvider;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PluginDownloadCallback implements IProtocolCallBack {
	final CardPluginProvider owner;
	private final PluginData primaryPlugin;
	private final PluginData secondaryPlugin;
	private final List pluginList;
	private final DownloadListener listener;

	private String downloadPath;
	/**
	 * Sum of the declared lengths of every queued file, reported once to the listener as the total
	 * before the task starts.
	 */
	private int totalSize;

	PluginDownloadCallback(CardPluginProvider provider, PluginData primary,
			PluginData secondary, List plugins, DownloadListener downloadListener) {
		this.owner = provider;
		this.primaryPlugin = primary;
		this.secondaryPlugin = secondary;
		this.pluginList = plugins;
		this.listener = downloadListener;
		downloadPath = null;
		totalSize = 0;
	}

	/**
	 * Returns a holder for the file when nothing is registered under the package or the registered
	 * version differs, and null otherwise, including for a null plugin. Because it compares with
	 * !=, a lower server version also queues a download. Example: installed 7 with server "7"
	 * gives null, while server "6" or "8" gives a holder.
	 */
	private CacheProvider createTask(PluginData plugin) {
		FileDataHolder taskEntry = null;
		if (plugin != null) {
			CardPluginProvider.LOG.info("create task start plugin:{} version:{}",
					plugin.getPackageName(), plugin.getVersion());
			CardPlugin cachedPlugin = (CardPlugin) this.owner.plugins
					.get(plugin.getPackageName());

			if (cachedPlugin == null
					|| cachedPlugin.getVersion() != StringUtils.parseIntOr(
							plugin.getVersion(), 0)) {
				
				WallpaperResource fileData = plugin.getFile();
				totalSize += StringUtils.parseIntOr(fileData.getLength(), 0);
				taskEntry = new FileDataHolder();
				taskEntry.setFileData(fileData);
				downloadPath = taskEntry.getFileData().getPath();
				CardPluginProvider.LOG.info("create task end plugin:{} version:{} path:{}",
						plugin.getPackageName(), plugin.getVersion(),
						downloadPath);
			}
		}
		return taskEntry;
	}

	@Override
	public final void handleError(ProtocolErrorPackage errorPackage) {
		CardPluginProvider.LOG.error("");
	}

	/**
	 * taskId ends up as the package name of the last plugin queued, and that name identifies the
	 * created download task.
	 */
	@Override
	public final void handleSimpleData(DataStorage dataStorage) {
		PluginQueryProtocol protocol = (PluginQueryProtocol) dataStorage;
		Map pluginMap = protocol.getPluginMap();
		CardPluginProvider.LOG.debug("downloadAPKThread callback {}", pluginMap);
		if (pluginMap != null) {
			String taskId = null;
			List taskList = new ArrayList();
			List pluginIds = new ArrayList();
			// Main and ext plugins are looked up in the reply only when one of them fails
			// existCard. createTask then applies its own version test to each.
			if (!this.owner.existCard(this.primaryPlugin)
					|| !this.owner.existCard(this.secondaryPlugin)) {
				PluginData primaryData = (PluginData) pluginMap
						.get(this.primaryPlugin.getPackageName());
				CacheProvider entry = this.createTask(primaryData);
				if (entry != null) {
					taskId = this.primaryPlugin.getPackageName();
					taskList.add(entry);
					pluginIds.add(this.primaryPlugin.getId());
				}
				PluginData secondaryData = (PluginData) pluginMap
						.get(this.secondaryPlugin.getPackageName());
				CacheProvider entry2 = this.createTask(secondaryData);
				if (entry2 != null) {
					taskId = this.secondaryPlugin.getPackageName();
					taskList.add(entry2);
					pluginIds.add(((PluginData) pluginMap
							.get(this.primaryPlugin.getPackageName()))
							.getId());
				}
			}

			Iterator iterator = this.pluginList.iterator();
			while (iterator.hasNext()) {
				PluginData extData = (PluginData) iterator.next();
				if (!this.owner.existCard(extData)) {
					taskId = extData.getPackageName();
					taskList.add(this
							.createTask((PluginData) pluginMap.get(extData
									.getPackageName())));
					pluginIds
							.add(((PluginData) pluginMap
									.get(this.primaryPlugin.getPackageName()))
									.getId());
				}
			}
			// When nothing was queued, the caller's listener receives a fileError with a null
			// task, and no download starts.
			if (taskId == null) {
				this.listener.onException(null, new TaskException(
						TaskError.fileError));
			} else {
				DownloadTask task = ProviderRegistry.getNewDownload().createTask(taskId,
						taskList);
				CardPluginProvider.LOG.info("task size:{}", taskList.size());
				if (listener != null) {
					// The total is announced with 0 bytes done, before the listener is attached to
					// the task.
					listener.onSizeChanged(task, 0L, totalSize);
					task.addListener(this.listener);
				}
				// Carries the collected plugin ids, so completion can be logged per id and the
				// provider rescanned.
				task.addListener(new PluginDownloadListener(this, pluginIds));
				task.setPriority(EnumUtil.DownloadPriority.highest);
				task.setType(EnumUtil.DownloadType.apk);
				task.start();

				// Logs one download_plugin event per queued id, after the task has been started.
				for (int i = 0; i < pluginIds.size(); i++) {
					IUaMap target = UaTracker.creatUaMap();
					target.append("id", pluginIds.get(i));
					UaTracker.log(UaEvent.download_plugin, target);
				}
			}
		}
	}
}
