/*
 * Handles the reply to the update check sent by CardPluginProvider.waitForSync. It queues the
 * plugin module when the server offers a newer one, and every card plugin that is unregistered or
 * older than the server copy. Files already on disk with a matching hash are skipped. The
 * Startable is called directly on error or when nothing is queued; when a new task starts,
 * PluginUpdateListener calls it instead.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.protocol.PluginUpdateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.plugin.module.PluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PluginUpdateCallback implements IProtocolCallBack {
	final CardPluginProvider owner;
	private final Startable callback;

	PluginUpdateCallback(CardPluginProvider provider, Startable startable) {
		this.owner = provider;
		this.callback = startable;
	}

	@Override
	public final void handleError(ProtocolErrorPackage errorPackage) {
		CardPluginProvider.LOG.error("");
		this.callback.stop();
	}

	@Override
	public final void handleSimpleData(DataStorage dataStorage) {
		// Set only when the module itself is queued. It is one of the conditions for the finish
		// listener to restart processes.
		boolean changeModule = false;
		// Maps each file to its analytics map, used to log a start event now and an end event when
		// the task finishes.
		Map usageMap = new HashMap();
		PluginUpdateProtocol protocol = (PluginUpdateProtocol) dataStorage;
		Map pluginMap = protocol.getPluginMap();
		List handlerList = new ArrayList();
		PluginModule moduleInstance = PluginManager.getPluginInfo();
		PluginData moduleData = protocol.getModulePluginData();

		CardPluginProvider.LOG.info("nbg {} {}", moduleInstance,moduleData);
		if (moduleInstance != null && moduleData != null) {
			CardPluginProvider.LOG.info("version  v1:{} v2:{}",
					moduleInstance.getVersion(), moduleData.getVersion());
			// Only a strictly higher server version qualifies: installed 4 with server "5" is
			// queued, while "4" is skipped.
			if (moduleInstance.getVersion() < StringUtils
					.parseIntOr(moduleData.getVersion(), 0)) {
				WallpaperResource fileData = moduleData.getFile();
				if (!this.owner.checkFileExist(fileData)) {
					changeModule = true;
					FileDataHolder task = new FileDataHolder();
					task.setFileData(fileData);
					handlerList.add(task);
					IUaMap uaMap = UaTracker.creatUaMap();
					uaMap.append("id", moduleData.getId());
					CardPluginProvider.LOG.debug("[uatracker put:{},{},{}]",
							moduleInstance.getName(),
							moduleData.getId(), fileData);
					usageMap.put(fileData, uaMap);
					String path = task.getFileData().getPath();
					 CardPluginProvider.LOG.info(
					 "create task end plugin:{} version:{} path:{}",
					 moduleData.getPackageName(),
					 moduleData.getVersion(), path);
				}
			}
		}

		Iterator iterator = pluginMap.values().iterator();
		while (iterator.hasNext()) {
			PluginData plugin = (PluginData) iterator.next();
			CardPluginProvider.LOG.info("create task start plugin:{} version:{}",
					plugin.getPackageName(), plugin.getVersion());
			CardPlugin cachedPlugin = (CardPlugin) this.owner.plugins
					.get(plugin.getPackageName());

			// Unlike createTask in PluginDownloadCallback, only an unregistered package or a
			// strictly newer server version qualifies. Example: registered 3 with server "3" is
			// skipped.
			if (cachedPlugin == null
					|| cachedPlugin.getVersion() < StringUtils
							.parseIntOr(plugin.getVersion(), 0)) {
				
				WallpaperResource fileData = plugin.getFile();
				if (!this.owner.checkFileExist(fileData)) {
					FileDataHolder task1 = new FileDataHolder();
					task1.setFileData(fileData);
					handlerList.add(task1);
					IUaMap uaMap = UaTracker.creatUaMap();
					uaMap.append("id", plugin.getId());
					CardPluginProvider.LOG.debug("[uatracker put:{},{},{}]",
							plugin.getPackageName(), plugin.getId(),
							fileData);
					usageMap.put(fileData, uaMap);
					String path = task1.getFileData().getPath();
					 CardPluginProvider.LOG.info(
					 "create task end plugin:{} version:{} path:{}",
					 plugin.getPackageName(),plugin.getVersion(), path);
				}
			}
		}

		if (handlerList.size() > 0) {
			// Only one task named plugin_update exists at a time. While one exists, this reply
			// logs and returns without calling the Startable.
			DownloadTask cachedTask = ProviderRegistry.getNewDownload().getTask("plugin_update");
			if (cachedTask == null) {
				DownloadTask newTask = ProviderRegistry.getNewDownload().createTask(
						"plugin_update", handlerList);
				newTask.setResumable(false);
				// Restart applies only when the module was queued and module info is still
				// available at this point.
				boolean killProcess = changeModule
						&& PluginManager.getPluginInfo() != null;
				newTask.addListener(new PluginUpdateListener(this,
						killProcess, usageMap, this.callback));
				newTask.setPriority(EnumUtil.DownloadPriority.middle);
				newTask.setType(EnumUtil.DownloadType.apk);
				newTask.start();

				for (WallpaperResource fileData : (Set<WallpaperResource>) usageMap
						.keySet()) {
					CardPluginProvider.LOG.error("[Filedata:{}] [uatracker log]", fileData);
					IUaMap target = (IUaMap) usageMap.get(fileData);
					UaTracker.log(UaEvent.offline_plugin_download,
							target);
				}
				CardPluginProvider.LOG.info("download update apk");
				return;
			} else {
				CardPluginProvider.LOG.warn("already has task :{}", cachedTask);
				return;
			}
		}
		// Reached only when nothing is queued, so waitForSync is released at once.
		this.callback.start();
	}
}
