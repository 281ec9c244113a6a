package com.fenrovel.connection.network.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperRecommendedProtocol;
import com.fenrovel.component.perference.SelrorixPreferences;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.stubserver.ReplacementServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.ProtocolManager;
import app.wallpaper.ServerProvider;

/**
 * The app's channel against the replacement server on a loopback port, through the server module
 * the Application registers: login handshake, a request and its beans, an unknown method, and a
 * session the server no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRoundTripTest {

    private static ReplacementServer server;

    /** What the request's callback got. */
    static final class Callback implements IProtocolCallBack {
        final List<DataStorage> data = new ArrayList<DataStorage>();
        final List<ProtocolErrorPackage> errors = new ArrayList<ProtocolErrorPackage>();

        @Override
        public void handleSimpleData(DataStorage simpleData) {
            data.add(simpleData);
        }

        @Override
        public void handleError(ProtocolErrorPackage errorPackage) {
            errors.add(errorPackage);
        }
    }

    @Before
    public void pointAppAtServer() throws Exception {
        // One server for the whole run: the connections and front addresses are app-wide.
        if (server == null) {
            server = new ReplacementServer(new File("stubs/server/data"), null);
            server.start(0);
        }
        SelrorixPreferences.getInstance("server_setting", true)
                .putString2("server_host", "http://127.0.0.1:" + server.getPort());
    }

    private static WallpaperDailyProtocol daily() {
        WallpaperDailyProtocol protocol = new WallpaperDailyProtocol();
        protocol.setFrom("20240502");
        protocol.setTo("20240505");
        return protocol;
    }

    @Test
    public void loginThenRequestsReachTheirCallbacks() {
        assertTrue(ProviderRegistry.getServer() instanceof ServerProvider);

        Callback callback = new Callback();
        Object result = ProviderRegistry.getServer().sendProtocol(daily(), callback, 20000L);

        // register gave the device an account, auth opened the session
        assertNotNull(UserInfoPreferences.getInstance().getUid());
        assertTrue(callback.errors.isEmpty());
        assertEquals(1, callback.data.size());
        assertSame(result, callback.data.get(0));
        List days = ((WallpaperDailyProtocol) result).getDailyList();
        assertEquals(2, days.size());
        WallpaperDailyData day = (WallpaperDailyData) days.get(0);
        assertEquals("20240504", day.getDay());
        assertEquals("501", day.getLocalData().getId());
        assertEquals("Sea", day.getLocalData().getName());
        assertEquals("thumb/501.png", day.getLocalData().getThumbnail().getPath());

        Callback unknown = new Callback();
        Object error = ProviderRegistry.getServer().sendProtocol(new WallpaperRecommendedProtocol(), unknown, 20000L);
        assertTrue(unknown.data.isEmpty());
        assertEquals(1, unknown.errors.size());
        assertSame(error, unknown.errors.get(0));
        assertEquals("unknown method", unknown.errors.get(0).getMessage());
    }

    @Test
    public void aSessionTheServerForgotLogsInAgainAndResends() {
        LoginInfo info = ProtocolManager.getInstance().getJavaConnection().getInfo();
        assertNotNull(ProviderRegistry.getServer().sendProtocol(daily(), null, 20000L));
        info.setSessionId("forgotten");

        Callback callback = new Callback();
        Object result = ProviderRegistry.getServer().sendProtocol(daily(), callback, 20000L);

        assertNotEquals("forgotten", info.getSessionId());
        assertTrue(callback.errors.isEmpty());
        assertEquals(1, callback.data.size());
        assertSame(result, callback.data.get(0));
    }
}
