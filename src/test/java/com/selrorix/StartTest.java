package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrovel.common.phone.util.PhoneStatusProvider;
import com.fenrovel.component.notification.push.NotificationPushProvider;
import com.fenrovel.component.perference.ModulePreference;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.SpotifyProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.tools.EmptyModuleProvider;
import com.selrorix.lockscreen.LockScreenProvider;
import com.selrorix.plugin.module.Module;
import com.selrorix.plugin.module.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper.CardPluginProvider;

/** The application starts the registry and every module it registers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsTheRegisteredModules() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SelrorixApplication);
        assertTrue(ProviderRegistry.getStatus() instanceof PhoneStatusProvider);
        assertEquals("android-2.1-pet", ProviderRegistry.getStatus().getProductName());
        assertEquals(IStatusProvider.ReleaseType.release, ProviderRegistry.getStatus().getReleaseType());
        for (Object module : PluginManager.getModuleList()) {
            if (module instanceof IModuleProvider) {
                IModuleProvider provider = (IModuleProvider) module;
                assertSame(provider.module(), provider, ProviderRegistry.getProvider(provider.moduleName()));
                assertSame(provider, ProviderRegistry.getProviderByName(provider.module()));
            }
        }
    }

    @Test
    public void theWallpaperProcessRegistersItsModulesAndNoHomeScreens() {
        // The test runs in the package's own process, which is the wallpaper one.
        assertEquals(IStatusProvider.PROCESS_TYPE.wallpaper, ProviderRegistry.getStatus().getProcessType());
        assertTrue(ProviderRegistry.getPlugin() instanceof CardPluginProvider);
        assertTrue(ProviderRegistry.getNotification() instanceof NotificationPushProvider);
        assertTrue(ProviderRegistry.getLockscreen() instanceof LockScreenProvider);
        assertNull(PluginManager.getModule(MODULE_NAME.main_process.name()));
    }

    @Test
    public void aModuleTurnedOffInThePreferencesComesBackEmpty() throws Exception {
        assertTrue(ProviderRegistry.getSpotify() instanceof EmptyModuleProvider);
        // The registry keeps the module preferences of the first Application in this JVM; when an
        // earlier test made it, it reads a store this test's Application no longer writes to.
        java.lang.reflect.Field registryPreferences = ProviderRegistry.class.getDeclaredField("preferences");
        registryPreferences.setAccessible(true);
        registryPreferences.set(null, null);
        ModulePreference.getInstance().setModuleExists(MODULE_NAME.spotify, false);
        ProviderRegistry.registerProvider(new Spotify());
        assertTrue(PluginManager.getModule("spotify") instanceof Spotify);
        assertTrue(ProviderRegistry.getSpotify() instanceof EmptyModuleProvider);

        ModulePreference.getInstance().setModuleExists(MODULE_NAME.spotify, true);
        MODULE_NAME.spotify.setExists(true);
        assertTrue(ProviderRegistry.getSpotify() instanceof Spotify);
    }

    static final class Spotify extends AbstractModuleProvider implements SpotifyProvider {
        @Override
        public MODULE_NAME moduleName() {
            return MODULE_NAME.spotify;
        }
    }
}
