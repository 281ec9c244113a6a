/*
 * Holds the process-wide registry of module providers on top of PluginManager. initialize must run
 * first with a non-null Context: it stores the Context, sets up the status provider, registers and
 * auto-creates modules, and listens for sync broadcasts. Every typed getter funnels into
 * getProvider, which casts what PluginManager holds for a MODULE_NAME. When the module is missing,
 * not existing or still delayed, getProvider falls back to a new EmptyModuleProvider.
 * registerProvider adds a module once per name, and terminateAll tears every listed module down.
 */
package com.fenrovel.component.provider;

import android.content.Context;
import android.content.IntentFilter;

import app.wallpaper.CardPluginProvider;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.phone.util.PhoneStatusProvider;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.ModulePreference;
import com.fenrovel.component.perference.SelrorixPluginPreference;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.impl.CardModuleProvider;
import com.fenrovel.component.provider.impl.HomePageProvider;
import com.fenrovel.component.provider.impl.ModuleProvider;
import com.fenrovel.component.provider.tools.EmptyModuleProvider;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.plugin.module.Module;
import com.selrorix.plugin.module.PluginConfig;
import com.selrorix.plugin.module.PluginManager;
import com.selrorix.plugin.module.PluginSwitch;

import java.util.List;

/**
 * 功能:功能包管理类
 */
public abstract class ProviderRegistry {
    static Logger        logger = LoggerFactory.getLogger(ProviderRegistry.class);
    /**
     * Set by the first initialize call with a non-null Context and never cleared. getContext
     * throws while it is null, and once it is set, later initialize calls do nothing.
     */
    static              Context context;
    /**
     * Created in initialize; once set, getProvider returns it for MODULE_NAME.status without
     * consulting PluginManager.
     */
    private static IStatusProvider statusProvider;

    /**
     * Fetched lazily by the first registerProvider call that gets past the duplicate check.
     */
    private static ModulePreference preferences;

	/**
	 * Like every typed getter here, this casts getProvider's result, so what comes back may be an
	 * EmptyModuleProvider in place of the real module.
	 */
	public static PersonalProvider getPersonal(){
		return (PersonalProvider) getProvider(MODULE_NAME.personal);
	}

	public static AlertProvider getAlert(){
		return (AlertProvider) getProvider(MODULE_NAME.alert);
	}

	public static IViewProvider getSettingPage(){
		return (IViewProvider) getProvider(MODULE_NAME.settingPage);
	}

	public static IsolateProvider getIsolate(){
		return (IsolateProvider) getProvider(MODULE_NAME.isolate);
	}

	public static ViewProvider getCashSlide(){
		return (ViewProvider) getProvider(MODULE_NAME.cashSlide);
	}

	public static CashProvider getCash(){
		return (CashProvider) getProvider(MODULE_NAME.cash);
	}

	public static SpotifyProvider getSpotify(){
		return (SpotifyProvider) getProvider(MODULE_NAME.spotify);
	}
	
	public static ShareProvider getShare(){
		return (ShareProvider) getProvider(MODULE_NAME.share);
	}

	public static DownloadProvider getNewDownload(){
		return (DownloadProvider) getProvider(MODULE_NAME.new_download);
	}

	public static FragmentManagerProvider getFragmentManager() {
		return (FragmentManagerProvider) getProvider(MODULE_NAME.fragmentManager);
	}

	public static LoginProvider getLogin(){
		return (LoginProvider)getProvider(MODULE_NAME.login);
	}

    public static ModuleProvider getSetting() {
    	return (ModuleProvider) getProvider(MODULE_NAME.setting);
    }

    public static CardModuleProvider getPet() {
        return (CardModuleProvider) getProvider(MODULE_NAME.pet);
    }

    /**
     * Throws a RuntimeException until initialize has stored a Context, rather than returning null.
     */
    public static Context getContext(){
        if(context == null){
            throw new RuntimeException("big_error");
        }
        return context;
    }

    /**
     * Resolves a module in order: the status shortcut, then the delay check, then the existence
     * check. Each fallback is a fresh, uncached EmptyModuleProvider, so results of separate calls
     * are not the same object.
     */
    public static IModuleProvider getProvider(MODULE_NAME module_name) {
        IModuleProvider moduleProvider;
        // The shortcut applies only after initialize has created statusProvider; before that,
        // status is looked up like any other module.
        if (module_name == MODULE_NAME.status && statusProvider != null) {
            moduleProvider = statusProvider;
        } else {
            moduleProvider = (IModuleProvider)PluginManager.getModule(module_name.name());

            // getDelay holds an absolute time in milliseconds. With a delay of now+5000 the
            // difference is 5000 > 0, so callers get an empty provider for five more seconds; a
            // delay of 0 gives a negative difference and passes. This runs before the null check,
            // so a delayed module counts as absent even when it is registered.
            if (module_name.getDelay()-System.currentTimeMillis() > 0) {
                return new EmptyModuleProvider(module_name);
            }

            // A registered module that reports isExist false is treated the same as an
            // unregistered one.
            if (moduleProvider == null || !moduleProvider.isExist()) {
                logger.debug("getProvider[emptyProvider2] module_name={}", module_name);
                moduleProvider = new EmptyModuleProvider(module_name);
            }
        }
        return moduleProvider;
    }

    /**
     * Looks a module up by string name, as ProviderStatusSync does. Unlike getProvider it skips
     * the status shortcut and the delay and isExist checks, and falls back to an empty provider
     * only when nothing is registered, logging that at error level.
     */
    public static IModuleProvider getProviderByName(String name){
        MODULE_NAME module_name = MODULE_NAME.valueOfDefault(name);
        IModuleProvider moduleProvider = (IModuleProvider)PluginManager.getModule(module_name.name());
        if(moduleProvider == null){
            logger.error("module:{} is empty", module_name.name());
            moduleProvider = new EmptyModuleProvider(module_name);
        }
        return moduleProvider;
    }

	/**
	 * Synchronized, so two threads cannot both find the context unset. Only the first call with a
	 * non-null Context runs the body.
	 */
	public synchronized static void initialize(Context context, PluginConfig pluginConfig) {
		if (context != null && ProviderRegistry.context == null) {
			ProviderRegistry.context = context;
			PluginManager.initProcessInfo(context);
			String[] enable = pluginConfig.enable();
			if(enable != null)
				for(String item : enable){
                    com.fenrovel.util.function.Function.valueOfDefault(item).enable();
            }
			// Disable runs after enable, so a name listed in both gets disable() last.
			String[] disable = pluginConfig.disable();
			if(disable != null)
				for(String item : disable){
                    com.fenrovel.util.function.Function.valueOfDefault(item).disable();
            }
			// From here on, getProvider(MODULE_NAME.status) returns this instance. It is created
			// and given to PluginManager as its switch before any other module is registered.
			statusProvider = new PhoneStatusProvider(pluginConfig);
            statusProvider.createModule();
            logger.info("nbg 1");
            PluginManager.setSwitch((PluginSwitch) statusProvider);
            logger.info("nbg 2");
            registerProvider(new CardPluginProvider());
            logger.info("nbg 3");
            // init plugin
            pluginConfig.initModule();
			// Only reports gaps: every MODULE_NAME except empty, sprint_floating, status and
			// plugin should be registered by now. A missing one is logged at error level but not
			// filled in, so getProvider serves it as an EmptyModuleProvider.
			for (MODULE_NAME value : MODULE_NAME.values()) {
				switch (value) {
				case empty:
				case sprint_floating:
				case status:
				case plugin:
					continue;
				default:
                    if (PluginManager.getModule(value.name()) == null) {
                        logger.error("*****=======*****>>provider name:{} is null<<*****=======*****", value);
                    }
                }
			}

			// Only modules flagged isAutoCreate are created here, in list order, with each
			// creation timed in the log; this method creates no others.
			for (Module module : (List<Module>) PluginManager.getModuleList()) {
                long timeNbg = System.currentTimeMillis();
				if (module.isAutoCreate()) {
                    module.createModule();
                    logger.info("Application module init use time name:{} time:{}ms",
                            module.module(), System.currentTimeMillis()-timeNbg);
				}
			}

			// Listens for the provider sync broadcast action; the receiver is unregistered from a
			// JVM shutdown hook.
			IntentFilter filter = new IntentFilter();
			filter.addAction("action.com.selrorix.provider.sync");
			final ProviderReceiver providerReceiver = new ProviderReceiver();
			context.registerReceiver(providerReceiver, filter);
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public final void run() {
					context.unregisterReceiver(providerReceiver);
				}
			});

            // Off the calling thread, compares the module plugin version saved in
            // SelrorixPluginPreference with the current one. With 3 stored and 5 current, it logs
            // a use_module event with id 5 and saves 5; an equal or lower current version changes
            // nothing.
            if(PluginManager.getPluginInfo() != null) {
                ThreadHelper.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        int oldModuleVersion =
                                SelrorixPluginPreference.getInstance().getCurrentModulePluginVersion();
                        int nowModuleVersion =
                                PluginManager.getPluginInfo().getVersion();
                        logger.debug("module_plugin oldModuleVersion={},nowModuleVersion={}",oldModuleVersion,nowModuleVersion);
                        if(nowModuleVersion > oldModuleVersion) {
                            IUaMap uaMap = UaTracker.creatUaMap();
                            uaMap.append("id",nowModuleVersion);
                            UaTracker.log(UaEvent.use_module,uaMap);
                            SelrorixPluginPreference.getInstance()
                                    .setCurrentModulePluginVersion(nowModuleVersion);
                        }
                    }
                });

            }
		}
	}

    /**
     * Adds a module once per name; if PluginManager already holds a module under
     * provider.module(), nothing changes and false is returned. The matching MODULE_NAME constant
     * gets its enable, exists (default true) and delay state from ModulePreference. Because these
     * are enum constants, that state is shared by every lookup in the process.
     */
    public static boolean registerProvider(Module provider) {
        boolean isSuccess = false;
        String module_name = provider.module();
        if (provider != null && PluginManager.getModule(module_name) == null) {
            if (preferences == null) {
                preferences = ModulePreference.getInstance();
            }
            MODULE_NAME key = MODULE_NAME.valueOfDefault(module_name);

            key.setEnable(preferences.isModuleEnabled(key));
            key.setExists(preferences.getModuleExists(key, true));

            key.setDelay(preferences.getModuleDelay(key));
            long delay = 0l;
            if (delay != 0 && key.getDelay() == 0) {
                long new_delay = System.currentTimeMillis() + delay;
                preferences.setModuleDelay(key, new_delay);
                key.setDelay(new_delay);
            }

            // The module joins the list that initialize and terminateAll iterate, and is
            // registered by name for getModule lookups.
            PluginManager.getModuleList().add(provider);
            logger.info("add provider:{}", provider);
            PluginManager.registerModule(provider);
            isSuccess = true;
        }
        return isSuccess;
    }

	/**
	 * Calls terminateModule on every listed module in list order, whether auto-created or not;
	 * nothing is removed from the list.
	 */
	public static void terminateAll() {
        for (Module module : (List<Module>) PluginManager.getModuleList()) {
            module.terminateModule();
        }
	}

    public static PushProvider getNotification() {
        return (PushProvider) getProvider(MODULE_NAME.notification);
    }

    public static WallpaperProvider getWallpaper() {
        return (WallpaperProvider) getProvider(MODULE_NAME.wallpaper);
    }

    public static PreferenceProvider getPreference() {
        return (PreferenceProvider) getProvider(MODULE_NAME.preference);
    }

    public static LockscreenProvider getLockscreen() {
        return (LockscreenProvider) getProvider(MODULE_NAME.lockscreen);
    }

    public static DocumentProvider getDocument() {
        return (DocumentProvider) getProvider(MODULE_NAME.document);
    }

    public static DatabaseProvider getDatabase() {
        return (DatabaseProvider) getProvider(MODULE_NAME.database);
    }

    public static IUIProvider getUI() {
        return (IUIProvider) getProvider(MODULE_NAME.ui);
    }

    public static UaDataSink getStatistics() {
    	return (UaDataSink) getProvider(MODULE_NAME.statistics);
    }

    /**
     * Resolves through the statusProvider shortcut once initialize has run.
     */
    public static IStatusProvider getStatus() {
        return (IStatusProvider) getProvider(MODULE_NAME.status);
    }

    public static IFrontProvider getServer() {
        return (IFrontProvider) getProvider(MODULE_NAME.server);
    }

    public static MusicHunterProvider getMusicHunter() {
        return (MusicHunterProvider) getProvider(MODULE_NAME.music_hunter);
    }

    /**
     * sprint_floating is exempt from the startup registration check, so its absence is not logged
     * there; callers then get an empty provider.
     */
    public static SprintFloatingProvider getSprintFloating() {
        return (SprintFloatingProvider) getProvider(MODULE_NAME.sprint_floating);
    }

    public static RenderEngineProvider getRenderEngine() {
        return (RenderEngineProvider) getProvider(MODULE_NAME.render_engine);
    }

    /**
     * MODULE_NAME.plugin is also skipped by the startup registration check.
     */
    public static CardProvider getPlugin() {
    	return (CardProvider) getProvider(MODULE_NAME.plugin);
    }

    public static CardActionProvider getCross(){
    	return (CardActionProvider) getProvider(MODULE_NAME.cross);
    }

    public static UpdateProvider getUpdate(){
    	return (UpdateProvider)getProvider(MODULE_NAME.update);
    }

    public static IUserProvider getUser(){
    	return (IUserProvider)getProvider(MODULE_NAME.user);
    }

    public static EncryptorProvider getEncryptor() {
        return (EncryptorProvider)getProvider(MODULE_NAME.encryptor);
    }

    public static ITimingNetworkProvider getTimingNetwork() {
        return (ITimingNetworkProvider) getProvider(MODULE_NAME.timing_network);
    }

    public static SuicideManagerProvider getSuicideManager() {
        return (SuicideManagerProvider) getProvider(MODULE_NAME.suicide_manager);
    }

    public static ITaskServiceProvider getTaskService() {
        return (ITaskServiceProvider) getProvider(MODULE_NAME.task_service);
    }

    public static CurlPageProvider getCurlPage() {
        return (CurlPageProvider)getProvider(MODULE_NAME.curlpage);
    }

    public static PanelProvider getPanel()
    {
    	return (PanelProvider)getProvider(MODULE_NAME.panel);
    }

    public static HomePageProvider getHomePage()
    {
        return (HomePageProvider)getProvider(MODULE_NAME.home_page);
    }
}
