package com.selrorix;

import com.fenrovel.component.database.DatabaseProvider;
import com.fenrovel.component.music.MusicHunterProvider;
import com.fenrovel.component.perference.PreferenceModuleSync;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.timing.TimingNetworkProvider;
import com.fenrovel.util.function.AbstractApplication;
import com.fenrovel.util.function.Product;

import app.wallpaper.CrossHandler;
import app.wallpaper.DocumentProvider;
import app.wallpaper.EncryptionProvider;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.LoginProvider;
import app.wallpaper.SelrorixFragmentNavigator;
import app.wallpaper.SuicideManager;

/**
 * The application: AbstractApplication.onCreate builds the ProviderRegistry, which calls
 * initModule with the type of this process and then creates the modules registered here.
 */
public class SelrorixApplication extends AbstractApplication {
    private Logger logger = LoggerFactory.getLogger(SelrorixApplication.class);

    /**
     * Every process registers the same modules: a module bound to another process forwards its
     * start there itself (AbstractModuleProvider.startProcess).
     */
    @Override
    protected void initModule(IStatusProvider.PROCESS_TYPE type) {
        logger.info("initModule process:{}", type);
        ProviderRegistry.registerProvider(new DatabaseProvider());
        ProviderRegistry.registerProvider(new DocumentProvider());
        ProviderRegistry.registerProvider(new PreferenceModuleSync());
        ProviderRegistry.registerProvider(new EncryptionProvider());
        ProviderRegistry.registerProvider(new CrossHandler());
        ProviderRegistry.registerProvider(new TimingNetworkProvider());
        ProviderRegistry.registerProvider(new MusicHunterProvider());
        ProviderRegistry.registerProvider(new SelrorixFragmentNavigator());
        ProviderRegistry.registerProvider(new LoginProvider());
        ProviderRegistry.registerProvider(new SuicideManager());
    }

    @Override
    public String getProduct() {
        return Product.wallpaper.name();
    }
}
