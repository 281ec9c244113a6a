/*
 * Completes the update download started by PluginUpdateCallback. On success it logs an end event
 * per file. It then restarts the lockscreen side if the module was updated, or otherwise rescans
 * plugins and tells the other processes to do the same. On error it only calls stop; on success it
 * calls start after the work, and either call releases waitForSync.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.component.perference.SelrorixPluginPreference;
import com.fenrovel.component.provider.IModuleProvider.MODULE_METHOD;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.plugin.module.tools.SystemUtils;

import java.util.Map;
import java.util.Set;

final class PluginUpdateListener extends AbstractTaskListener {
	final PluginUpdateCallback owner;
	private final boolean killProcess;
	private final Map usageMap;
	private final Startable callback;

	PluginUpdateListener(PluginUpdateCallback parent, boolean kill, Map usage, Startable startable) {
		this.owner = parent;
		this.killProcess = kill;
		this.usageMap = usage;
		this.callback = startable;
	}

	@Override
	public final boolean onException(DownloadTask task, TaskException exception) {
		this.callback.stop();
		return false;
	}

	@Override
	public final boolean onFinish(DownloadTask task) {
		CardPluginProvider.LOG.info("download finish kill:{}", killProcess);

		for (WallpaperResource resource : (Set<WallpaperResource>) usageMap
				.keySet()) {
			CardPluginProvider.LOG.error("[onFinish contains Filedata:{}] [uatracker log]", resource);
			IUaMap target = (IUaMap) usageMap.get(resource);
			UaTracker.log(UaEvent.offline_plugin_download_end, target);
		}
		// The restart path needs both a queued module update and a lockscreen process with a
		// positive process id.
		if (killProcess
				&& ProviderRegistry.getStatus().getProcessId(
						PROCESS_TYPE.lockscreen) > 0) {
			CardPluginProvider.LOG.error("*****zhuyi***** module update");
			// Removes the stored module entry before any process is killed.
			SelrorixPluginPreference.getInstance().remove("com.selrorix.plugin.module");
			// When this app is the current wallpaper, a still image is set before the wallpaper
			// process is killed. The image is the source's preview, or its background when no
			// preview file exists, or the default background when neither resolves to a file.
			if (SystemUtils.isCurrentWallpaper(this.owner.owner.getContext())) {
				try {
					CardPluginProvider.LOG.error("*****zhuyi***** change wallpaper");
					WallpaperSource data = WallpaperXmlParser
							.getWallpaperSourceData(WallpaperSetting
									.getWallpaper());
					String prevImg = "";
					if (data != null) {
						prevImg = data.getPreviewImage().getPath();
						if (!FileUtils.isFile(PathHelper
								.getResourcePath(prevImg))) {
							prevImg = data.getBackgroundImage().getPath();
						}
					}
					if (!FileUtils.isFile(PathHelper.getResourcePath(prevImg))) {

						prevImg = PathHelper.getDefaultBgName();
					}
					CardPluginProvider.LOG.error("*****zhuyi***** change wallpaper start={}",prevImg);
					Bitmap bitmap = BitmapUtils.decodeStream(ResourceReader
							.openStream(prevImg), null);
					WallpaperManager.getInstance(
							this.owner.owner.getContext()).setBitmap(bitmap);
					
					CardPluginProvider.LOG.error("*****zhuyi***** change wallpaper end= {}",bitmap);
				} catch (Exception e) {
					// A failure while setting the image is only logged, and the restart continues.
					CardPluginProvider.LOG.warn(e);
				}
			}
			// Order: the unlock and wallpaper processes are killed first, then the module is
			// started, and forceKill comes last.
			ProviderRegistry.getSuicideManager().killUnlockProcess();
			ProviderRegistry.getSuicideManager().killWallpaperProcess();
			ProviderRegistry.getPlugin().startModule();
			CardPluginProvider.LOG.error("*****zhuyi***** zhunbei chongqi");
			ProviderRegistry.getSuicideManager().forceKill();
		} else {
			CardPluginProvider.LOG.error("*****zhuyi***** plugin update");
			this.owner.owner.rescanPlugins();
			this.owner.owner.sendSyncModule(new Intent(),
					MODULE_METHOD.sync_process,
					"findUnInstallApk");
		}
		// Also reached after the rescan branch, releasing the thread that waits in waitForSync.
		this.callback.start();
		return false;
	}
}
