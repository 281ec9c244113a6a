package com.selrorix;

import com.fenrovel.component.database.DatabaseProvider;
import com.fenrovel.component.download.DownloadTaskManager;
import com.fenrovel.component.download.NewDownloadManager;
import com.fenrovel.component.music.MusicHunterProvider;
import com.fenrovel.component.notification.push.NotificationPushProvider;
import com.fenrovel.component.perference.PreferenceModuleSync;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.StatisticsProvider;
import com.fenrovel.component.timing.TimingNetworkProvider;
import com.fenrovel.livewallpaper.LiveWallpaperService;
import com.fenrovel.util.function.AbstractApplication;
import com.fenrovel.util.function.Product;
import com.selrorix.cashslide.CashSlideProvider;
import com.selrorix.lockscreen.LockScreenProvider;
import com.selrorix.lockscreen.curl.isolate.IsolateProvider;
import com.selrorix.ui.curl.CurlPageProvider;
import com.selrorix.wallpaper.render.engine.RenderEngine;

import app.wallpaper.AlertDialogProvider;
import app.wallpaper.AlimamaModule;
import app.wallpaper.CrossHandler;
import app.wallpaper.DocumentProvider;
import app.wallpaper.EncryptionProvider;
import app.wallpaper.HomeModuleProvider;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.LoginProvider;
import app.wallpaper.MainProcessProvider;
import app.wallpaper.PanelModule;
import app.wallpaper.SelrorixFragmentNavigator;
import app.wallpaper.SettingModuleProvider;
import app.wallpaper.ServerProvider;
import app.wallpaper.SharingModuleProvider;
import app.wallpaper.SuicideManager;
import app.wallpaper.TaskServiceProvider;
import app.wallpaper.UiProvider;
import app.wallpaper.UpdateModule;

/**
 * The application: AbstractApplication.onCreate builds the ProviderRegistry, which calls
 * initModule with the type of this process and then creates the modules registered here.
 */
public class SelrorixApplication extends AbstractApplication {
    private Logger logger = LoggerFactory.getLogger(SelrorixApplication.class);

    /**
     * Registers the modules the process of this type runs. The data, network, task, alert and
     * engine-facing modules serve every process: a module bound to one process (startProcess)
     * forwards its start there itself, and the modules pick their per-process parts in onCreate.
     * The home screens (main_process, home_page, setting) run only in the main_page process.
     */
    @Override
    protected void initModule(IStatusProvider.PROCESS_TYPE type) {
        logger.info("initModule process:{}", type);
        ProviderRegistry.registerProvider(new DatabaseProvider());
        ProviderRegistry.registerProvider(new DocumentProvider());
        ProviderRegistry.registerProvider(new PreferenceModuleSync());
        ProviderRegistry.registerProvider(new EncryptionProvider());
        ProviderRegistry.registerProvider(new ServerProvider());
        ProviderRegistry.registerProvider(new CrossHandler());
        ProviderRegistry.registerProvider(new TimingNetworkProvider());
        ProviderRegistry.registerProvider(new SuicideManager());
        ProviderRegistry.registerProvider(new UpdateModule());
        ProviderRegistry.registerProvider(new TaskServiceProvider());
        ProviderRegistry.registerProvider(new NewDownloadManager());
        ProviderRegistry.registerProvider(new DownloadTaskManager());
        ProviderRegistry.registerProvider(new NotificationPushProvider());
        ProviderRegistry.registerProvider(new AlertDialogProvider());
        ProviderRegistry.registerProvider(new LiveWallpaperService());
        ProviderRegistry.registerProvider(new RenderEngine());
        ProviderRegistry.registerProvider(new CurlPageProvider());
        ProviderRegistry.registerProvider(new LockScreenProvider());
        ProviderRegistry.registerProvider(new IsolateProvider());
        ProviderRegistry.registerProvider(new PanelModule());
        ProviderRegistry.registerProvider(new MusicHunterProvider());
        ProviderRegistry.registerProvider(new SelrorixFragmentNavigator());
        ProviderRegistry.registerProvider(new LoginProvider());
        ProviderRegistry.registerProvider(new SharingModuleProvider());
        ProviderRegistry.registerProvider(new AlimamaModule());
        ProviderRegistry.registerProvider(new UiProvider());
        ProviderRegistry.registerProvider(new StatisticsProvider());
        ProviderRegistry.registerProvider(new CashSlideProvider());
        if (type == IStatusProvider.PROCESS_TYPE.main_page) {
            ProviderRegistry.registerProvider(new MainProcessProvider());
            ProviderRegistry.registerProvider(new HomeModuleProvider());
            ProviderRegistry.registerProvider(new SettingModuleProvider());
        }
    }

    @Override
    public String getProduct() {
        return Product.pet.name();
    }
}
