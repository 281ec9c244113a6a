/*
 * Keeps the registry of card plugins, keyed by package name in plugins and by event intent action
 * in eventPlugins, and picks the active card from it. onCreate first registers the built-in
 * DefaultCardPlugin; the CardPluginLoader then loads bundled and on-disk packages, and each one
 * returns through registerPlugin and putPlugin, which keep only the highest version per key.
 * selectCard sets currentPlugin, extPlugin and currentCard and records the chosen versions in
 * pluginVersions. Because of that record, a later registerPlugin carrying a newer copy of an
 * already selected plugin can force-kill the lockscreen process. Download and update checks go out
 * as asynchronous protocols, and their callbacks call rescanPlugins once the files land.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.protocol.PluginQueryProtocol;
import com.fenrovel.common.data.simple.protocol.PluginUpdateProtocol;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.SelrorixPluginVersionPreference;
import com.fenrovel.component.provider.CardProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_METHOD;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.selrorix.plugin.card.andro.AndroCardApplication;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.module.PluginInstaller;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class CardPluginProvider extends AbstractModuleProvider implements
		CardProvider {
	/**
	 * Shared with the callback and listener classes, which all log through CardPluginProvider.LOG.
	 */
	static Logger LOG = LoggerFactory.getLogger(CardPluginProvider.class);
	/**
	 * Package-private so PluginDownloadCallback and PluginUpdateCallback can compare registered
	 * versions with server versions before queuing downloads.
	 */
	final OrderedMap plugins = new OrderedMap();
	/**
	 * Filled from manifest meta-data in registerPlugin and from service queries in scanServices.
	 */
	private final OrderedMap eventPlugins = new OrderedMap();
	
	private PluginInstaller pluginInstaller;
	private CardPlugin currentPlugin;
	private CardPlugin extPlugin;
	private ICard currentCard;

	/**
	 * Intents that getEvent has already scanned, so the package manager query runs at most once
	 * per intent for this provider instance.
	 */
	private final Set loadedEvents = new HashSet();
	/**
	 * Records the version in use when selectCard last chose each plugin name. A name appears here
	 * only after it has been selected.
	 */
	private final Map pluginVersions = new HashMap();

	/**
	 * Registers a PluginCard under the intent for every service that answers it, carrying the
	 * package's versionCode. If a package fails to resolve, it is logged and skipped, and the
	 * remaining entries are still processed.
	 */
	private void scanServices(Context ctx, String intent) {
		PackageManager pm = ctx.getPackageManager();
		List list = pm.queryIntentServices(new Intent(intent),
				PackageManager.GET_SERVICES);
		for (Object element : list) {
			ResolveInfo info = (ResolveInfo) element;
			try {
				String pname = info.serviceInfo.packageName;
				PackageInfo pi = pm.getPackageInfo(pname,
						PackageManager.GET_META_DATA);

				int version = pi.versionCode;
				String sdir = pi.applicationInfo.sourceDir;
				PluginCard pluginCard = new PluginCard(pname, intent, version);
				putPlugin(intent, eventPlugins, pluginCard);
			} catch (Exception e1) {
				LOG.warn(e1);
			}
		}
	}

	/**
	 * Returns true only when the plugin is new to pluginVersions and putPlugin stores it. A plugin
	 * that was already selected is never stored again here. Example: pluginVersions holds 5 for a
	 * name; an incoming version 6 in the lockscreen process triggers forceKill, while an incoming
	 * 5 or 4 just returns false.
	 */
	boolean registerPlugin(CardPlugin plugin, Bundle bundle) {
		boolean result = false;
		if (plugin != null) {
			Integer lv = (Integer) pluginVersions.get(plugin.getName());
			LOG.info("name:{} v1:{} v2:{}", plugin.getName(), lv,
					plugin.getVersion());
			if (lv != null) {
				if (lv.intValue() < plugin.getVersion()
						&& ProviderRegistry.getStatus().getProcessType() == PROCESS_TYPE.lockscreen) {
					LOG.debug("Ariel forceKill");
					ProviderRegistry.getSuicideManager().forceKill();
				}
			} else {
				// The bundle is null for the built-in plugin registered in onCreate, so that
				// plugin adds no event entries.
				if (bundle != null) {
					Iterator keys = bundle.keySet().iterator();
					while (keys.hasNext()) {
						String intent = (String) keys.next();
						if ("event".equals(bundle.get(intent))) {
							LOG.debug("Ariel addPlugin");
							putPlugin(intent, eventPlugins, plugin);
						}
					}
				}
				result = putPlugin(plugin.getName(), plugins, plugin);
			}
		}
		return result;
	}

	/**
	 * Keeps the existing entry when its version is the same or higher. Example: stored 20 and
	 * incoming 20 returns false; incoming 21 replaces it and returns true. When the status
	 * provider is ready, the version is also saved to the preference under the plugin's own name,
	 * which for event entries differs from the map key.
	 */
	private static boolean putPlugin(String name, OrderedMap map,
			CardPlugin plugin) {
		CardPlugin op = (CardPlugin) map.get(name);
		if (op != null) {
			LOG.debug("Ariel new card_version() = {},old card_version() = {}",plugin.getVersion(),op.getVersion());
			if (plugin.getVersion() <= op.getVersion()) {
				return false;
			}
		}
		map.put(name, plugin);
		LOG.info("add name:{} plugin:{} path:{} size:{}", name, plugin,
				plugin.getContext().getPackageResourcePath(), map.size());
		if (ProviderRegistry.getStatus().isReady()) {

			SelrorixPluginVersionPreference.getInstance().setVersion(plugin.getName(),
					plugin.getVersion());
		}
		return true;
	}

	/**
	 * Returns true only when the resolved path exists and its MD5 is non-empty and equal to
	 * fileData's hash. A missing file or a mismatched hash both return false, and
	 * PluginUpdateCallback treats false as a reason to download.
	 */
	static boolean checkFileExist(WallpaperResource fileData) {
		boolean exists = true;
		String path = PathHelper.getResourcePath(fileData.getPath());
		if (new File(path).exists()) {
			LOG.debug("[checkFileExist()] [file exist,path:{}]", path);
			String fileHash = FileUtils.fileMd5(path);
			if (!StringUtils.isEmpty(fileHash) && fileHash.equals(fileData.getHash())) {
				LOG.debug("[checkFileExist()] [file hash equals,fileHash:{},fileDataHash:{}]", fileHash,
						fileData.getHash());
			} else {
				LOG.debug("[checkFileExist()] [file hash not equals,fileHash:{},fileDataHash:{}]", fileHash,
						fileData.getHash());
				exists = false;
			}
		} else {
			LOG.debug("[checkFileExist()] [file not exist,path:{}]", path);
			exists = false;
		}
		return exists;
	}

	/**
	 * Synchronized like selectCard, which calls it while swapping cards.
	 */
	private synchronized void releaseCard() {
		if (currentCard != null) {
			currentCard.onDestory();
			currentCard = null;
		}
	}

	/**
	 * New packages found in the plugin directory come back through
	 * CardPluginLoader.loadFromPackage into registerPlugin. Any failure is only logged.
	 */
	final void rescanPlugins() {
		try {
			String pluginPath = PathHelper.getPluginDir();
			pluginInstaller.loadFromPath(getContext(), pluginPath, false);
		} catch (Exception e1) {
			LOG.warn(e1);
		}
	}

	@Override
	public final CardPlugin getCurrentPlugin() {
		return currentPlugin;
	}

	/**
	 * Blocks the caller until the update check ends. The bundle flag starts false; SyncNotifier
	 * sets it to true and notifies on lock. The flag is read under the same lock inside a loop, so
	 * a notify that arrives before wait is not lost, and a spurious wakeup does not end the wait.
	 */
	@Override
	public final void waitForSync() {
		final Object lock = new Object();
		final Bundle bundle = new Bundle();
		bundle.putBoolean("result", false);
		Startable startable = new SyncNotifier(this, lock, bundle);

		IProtocolCallBack callback = new PluginUpdateCallback(this, startable);
		PluginUpdateProtocol protocol = new PluginUpdateProtocol();
		protocol.setApiVersion("20");
		ProviderRegistry.getServer().sendProtocolAsync(protocol, callback);

		try {
			synchronized (lock) {
				while (!bundle.getBoolean("result")) {
					lock.wait();
				}
			}
		} catch (Exception e) {
			LOG.warn("", e);
		}
	}

	@Override
	public final ICard getCard() {
		return currentCard;
	}

	/**
	 * Only sending the query is guarded here. PluginDownloadCallback compares the reply with the
	 * registered plugins, queues what is missing and reports to the listener.
	 */
	@Override
	public final void downloadUpdates(WallpaperSource source,
			DownloadListener listener) {
		PluginData pluginData = source.getMainPlugin();
		PluginData skinData = source.getExtPlugin();
		List externals = source.getPluginList();
		try {
			IProtocolCallBack callBack = new PluginDownloadCallback(this, pluginData,
					skinData, externals, listener);
			PluginQueryProtocol queryProtocol = new PluginQueryProtocol();
			queryProtocol.setApiVersion("20");
			ProviderRegistry.getServer().sendProtocolAsync(queryProtocol, callBack);
		} catch (Exception e) {
			LOG.warn("", e);
		}
	}

	/**
	 * The source is ready only when the main plugin, the ext plugin and every listed plugin all
	 * pass existCard. A main plugin without a package name first gets the type's default package
	 * written into the source's own PluginData.
	 */
	@Override
	public final boolean checkCardReady(WallpaperSource source) {
		PluginData card = source.getMainPlugin();
		PluginData skin = source.getExtPlugin();
		if (card.getPackageName() == null) {
			card.setPackageName(ProviderRegistry.getPlugin().getPluginPackage(source.getType()));
		}
		if (existCard(card) && existCard(skin)) {
			Iterator iterator = source.getPluginList().iterator();
			while (iterator.hasNext()) {
				if (!existCard((PluginData) iterator.next())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns false when a named package is unregistered or older than requested; data without a
	 * package name counts as present. Example: registered 3 with requested "4" returns false, and
	 * requested "3" returns true. A requested version of 0 is met by any registered copy.
	 */
	@Override
	public final boolean existCard(PluginData data) {
		String pName = data.getPackageName();
		LOG.debug("existCard plugins pName= {}", pName);
		if (pName != null) {
			CardPlugin plugin = (CardPlugin) plugins.get(pName);
			LOG.debug("Ariel plugins = {}", plugins.size());
			if (plugin == null) {
				LOG.info("plugin {} is null",pName);
				return false;
			}

			// 如果插件版本小于当前版本
			int dataPVer = StringUtils.parseIntOr(data.getVersion(), 0);
			if (plugin.getVersion() < dataPVer) {
				LOG.info("plugin {} version is old {} {}",pName,plugin.getVersion(),data.getVersion());
				return false;
			}
		}
		return true;
	}

	@Override
	public final CardPlugin getExtPlugin() {
		return extPlugin;
	}

	/**
	 * Each copy gets a fresh millisecond-timestamp file name in the plugin directory. After
	 * rescanning locally, the method sends findUnInstallApk so that receiveSyncModule in the other
	 * processes rescans too.
	 */
	@Override
	public final void installApk(String apkFile) {
		String pluginDir = PathHelper.getPluginDir();
		String newPlugin = new StringBuilder(String.valueOf(pluginDir)).append(
				System.currentTimeMillis()).append(".apk").toString();
		try {
			FileUtils.copyFile(new File(apkFile), new File(newPlugin));
			rescanPlugins();
			sendSyncModule(new Intent(), MODULE_METHOD.sync_process,
					"findUnInstallApk");
		} catch (IOException e) {
			LOG.warn(e);
		}
	}

	/**
	 * If the card package is unknown, falls back to the built-in plugin registered in onCreate.
	 * extPlugin is overwritten even when the lookup returns null. The old card is destroyed only
	 * when the plugin returns a different ICard instance, so reselecting the same card keeps it
	 * alive. If even the fallback is missing, the previous card is returned unchanged.
	 */
	@Override
	public final synchronized ICard selectCard(String cardPkgName,
			String extPkgName) {
		CardPlugin plugin = ((CardPlugin) plugins.get(cardPkgName));
		extPlugin = ((CardPlugin) plugins.get(extPkgName));
		LOG.info("package_name {} ext_name {} {} {}", cardPkgName, extPkgName,
				plugin, extPlugin);
		if (extPlugin != null) {
			pluginVersions.put(extPlugin.getName(), extPlugin.getVersion());
		}
		if (plugin == null) {
			plugin = (CardPlugin) plugins.get("com.selrorix.plugin.card.andro");
		}
		if (plugin != null) {
			pluginVersions.put(plugin.getName(), plugin.getVersion());
			currentPlugin = plugin;
			ICard card = plugin.getCard();
			LOG.info("plugins size:{} package_name:{} card_version:{} current:{} card:{}",
					new Object[] { plugins.size(), cardPkgName,
							plugin.getVersion(), currentCard, card });
			if (card != currentCard) {
				releaseCard();
				currentCard = card;
				LOG.info("change Card:{}", card);
			}
		}
		return currentCard;
	}

	/**
	 * Event names become intent actions by adding a prefix. Services are queried lazily on the
	 * first request for each intent, and meta-data entries may already be present. Returns null
	 * when no plugin handles the intent.
	 */
	@Override
	public final IEvent getEvent(String event) {
		String intent = "com.selrorix.plugin.event." + event;
		if (!loadedEvents.contains(intent)) {
			scanServices(ProviderRegistry.getContext(), intent);
			loadedEvents.add(intent);
		}
		CardPlugin plugin = (CardPlugin) eventPlugins.get(intent);
		return plugin != null ? plugin.getEvent() : null;
	}

	/**
	 * True once a plugin is registered under the package name that getPluginPackage returns for
	 * engine-based wallpaper types.
	 */
	@Override
	public final boolean hasEngine() {
		return (CardPlugin) plugins.get("com.selrorix.plugin.card.engine") != null;
	}

	/**
	 * Static wallpapers and unrecognised types both map to the package of the built-in plugin
	 * registered in onCreate.
	 */
	@Override
	public final String getPluginPackage(String type) {
		if (EnumUtil.WallpaperType.cocos2dx_wallpaper.isWallpaperType(type)
				|| EnumUtil.WallpaperType.live_wallpaper.isWallpaperType(type)
				|| EnumUtil.WallpaperType.selrorix_pet.isWallpaperType(type)) {
			return "com.selrorix.plugin.card.engine";
		}
		if (EnumUtil.WallpaperType.selrorix_3d_wallpaper.isWallpaperType(type)) {
			return "com.selrorix.plugin.card.e3d";
		}
		if (EnumUtil.WallpaperType.static_wallpaper.isWallpaperType(type)) {
			return "com.selrorix.plugin.card.andro";
		}
		return "com.selrorix.plugin.card.andro";
	}

	@Override
	public MODULE_NAME moduleName() {
		return MODULE_NAME.plugin;
	}
	/**
	 * Order matters. The installer must exist before any load, and the built-in plugin is
	 * registered first so selectCard has a fallback. Packages loaded afterwards replace the
	 * built-in plugin only with a version above its fixed 20.
	 */
	@Override
	protected void onCreate() {
		pluginInstaller = new CardPluginLoader(this, getContext());
		AndroCardApplication androidCard = new AndroCardApplication();
		CardPlugin plugin = new DefaultCardPlugin(this,
				"com.selrorix.plugin.card.andro", androidCard);

		registerPlugin(plugin, null);
		pluginInstaller.loadDefault(getContext(), false);
		String pluginPath = PathHelper.getPluginDir();
		LOG.info("copy apk dir:{}", pluginPath);
		pluginInstaller.isApkPresent(pluginPath,
				"selrorix-card-engine.apk");
		pluginInstaller.isApkPresent(pluginPath, "selrorix-card-ext.apk");
		rescanPlugins();
	}

	@Override
	public final synchronized OrderedMap getPlugins() {
		return plugins;
	}

	/**
	 * Handles the findUnInstallApk command sent by installApk and the download listeners, which
	 * means another process has added APKs.
	 */
	@Override
	public void receiveSyncModule(Intent intent, String from, String command) {
		if ("findUnInstallApk".equals(command)) {
			rescanPlugins();
		}
	}
}
