package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.TimingNetworkListPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.planting.utils.EnumUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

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
            // The update is due (its last run forgotten) and its alarm goes off, as the system
            // sends it to the task service.
            TimingNetworkListPreferences.getInstance().clearTaskTime(EnumUtil.TaskName.plugin_update);
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            PendingIntent update = null;
            for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
                if (Shadows.shadowOf(alarm.operation).getSavedIntent().getAction().endsWith(".PluginUpdateTask")) {
                    update = alarm.operation;
                }
            }
            update.send();
            assertTrue(host.runUntil(() -> plain() != null, 10000));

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
