package com.fenrovel.connection.network.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.component.perference.SelrorixPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.stubserver.ReplacementServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel's resend: a request whose connection is dropped without an answer (a connection the
 * server closed while it idled) is sent again, and the answer to the resend reaches its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ResentRequestTest {
    private static ReplacementServer server;
    private Relay relay;

    /**
     * Test glue: a loopback relay to the replacement server that can drop the next request it
     * gets, reading it and closing the connection without an answer.
     */
    static final class Relay implements Runnable {
        final ServerSocket socket;
        final int target;
        final AtomicBoolean dropNext = new AtomicBoolean();
        final List<Socket> open = new CopyOnWriteArrayList<Socket>();

        Relay(int target) throws IOException {
            this.target = target;
            this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(this, "relay");
            accept.setDaemon(true);
            accept.start();
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    open.add(client);
                    if (dropNext.getAndSet(false)) {
                        client.getInputStream().read(new byte[8192]);
                        client.close();
                        continue;
                    }
                    Socket upstream = new Socket(InetAddress.getLoopbackAddress(), target);
                    open.add(upstream);
                    pipe(client.getInputStream(), upstream.getOutputStream());
                    pipe(upstream.getInputStream(), client.getOutputStream());
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void pipe(final InputStream in, final OutputStream out) {
            Thread thread = new Thread(() -> {
                byte[] buffer = new byte[8192];
                try {
                    for (int n; (n = in.read(buffer)) >= 0;) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the other side closed
                }
                try {
                    out.close();
                } catch (IOException e) {
                    // already closed
                }
            });
            thread.setDaemon(true);
            thread.start();
        }

        /** The server closes every open connection, and drops the next request. */
        void dropConnections() throws IOException {
            dropNext.set(true);
            for (Socket s : open) {
                s.close();
            }
            open.clear();
        }

        void close() throws IOException {
            socket.close();
            dropConnections();
        }
    }

    @After
    public void closeRelay() throws IOException {
        if (relay != null) {
            relay.close();
        }
    }

    @Test
    public void theAnswerToAResentRequestReachesItsCaller() throws Exception {
        if (server == null) {
            server = new ReplacementServer(new File("stubs/server/data"), null);
            server.start(0);
        }
        relay = new Relay(server.getPort());
        SelrorixPreferences.getInstance("server_setting", true)
                .putString2("server_host", "http://127.0.0.1:" + relay.socket.getLocalPort());
        WallpaperDailyProtocol first = new WallpaperDailyProtocol();
        first.setFrom("20240502");
        first.setTo("20240505");
        assertNotNull(ProviderRegistry.getServer().sendProtocol(first, null, 20000L));

        relay.dropConnections();
        ChannelRoundTripTest.Callback callback = new ChannelRoundTripTest.Callback();
        WallpaperDailyProtocol again = new WallpaperDailyProtocol();
        again.setFrom("20240502");
        again.setTo("20240505");
        Object result = ProviderRegistry.getServer().sendProtocol(again, callback, 8000L);

        assertTrue(callback.errors.isEmpty());
        assertEquals(1, callback.data.size());
        assertSame(result, callback.data.get(0));
        assertEquals(2, ((WallpaperDailyProtocol) result).getDailyList().size());
    }
}
