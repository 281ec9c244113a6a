package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.notification.push.PluginUpdateTask;
import com.fenrovel.component.perference.TimingNetworkListPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.planting.utils.EnumUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.wallpaper.CardPluginProvider;

/**
 * Plugins, the app's side, in the main_page process: the timed plug-in update, when due on
 * Wi-Fi, asks the replacement server, which offers its plain card plug-in; the app downloads the
 * package into its plug-in folder and registers it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class PluginsJobTest {

    static CardPlugin plain() {
        return (CardPlugin) ProviderRegistry.getPlugin().getPlugins().get("com.selrorix.plugin.card.plain");
    }

    @Test
    public void theServersPluginIsOfferedDownloadedAndRegistered() throws Exception {
        DownloadApplyJobTest.network(ConnectivityManager.TYPE_WIFI);
        AppHost host = new AppHost();
        try {
            HomeFeedJobTest.openHome(host);
            // The update is due (its last run forgotten) and the alarm the task service set for it
            // goes off: the system starts the service with the alarm's intent (rebuilt here with
            // the service's own createTaskIntent, as Robolectric keeps alarms for one test only).
            TimingNetworkListPreferences.getInstance().clearTaskTime(EnumUtil.TaskName.plugin_update);
            Intent alarm = ProviderRegistry.getTaskService().createTaskIntent(RuntimeEnvironment.getApplication(),
                    ProviderRegistry.getTimingNetwork().createTimerStartTask(new PluginUpdateTask()))
                    .putExtra("has_exe_tag", "exe_cycle");
            RuntimeEnvironment.getApplication().startService(alarm);
            // The update loads each build in the plug-in folder in turn (an older one a partner
            // left there too), so the newest stands once they are all loaded.
            assertTrue(host.runUntil(() -> plain() != null && plain().getVersion() == 2, 10000));

            // The server's build, downloaded into the plug-in folder, is the one registered.
            assertTrue(ProviderRegistry.getPlugin() instanceof CardPluginProvider);
            assertEquals(2, plain().getVersion());
            File apk = new File(plain().getContext().getPackageResourcePath());
            assertEquals(new File(PathHelper.getPluginDir()).getCanonicalFile(), apk.getParentFile().getCanonicalFile());
            assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/data/files/plugin/plain-card.apk").toPath()),
                    Files.readAllBytes(apk.toPath())));
        } finally {
            host.close();
        }
    }
}
