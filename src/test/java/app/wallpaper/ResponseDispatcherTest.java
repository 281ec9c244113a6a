package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.connection.network.core.ResponseResult;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.fenrovel.xml.protocol.SimpleProtocolParameters;
import com.fenrovel.xml.vtd.VTDNavParser;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replies that are not data (an iq of type error, a result whose data can't be read) reach the
 * request's handleError and free the request waiting for them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseDispatcherTest {

    private static final String QUERY = " from=\"livewallpaper.chat.example\"><query xmlns=\"jabber:iq:livewallpaper\">"
            + "<method name=\"simple:wallpaper:daily\"";

    private final List<ProtocolErrorPackage> errors = new CopyOnWriteArrayList<ProtocolErrorPackage>();

    /** Dispatches the reply to a request waiting under id; returns what the waiter gets. */
    private Object reply(String id, String iq) throws Exception {
        ProtocolManager manager = ProtocolManager.getInstance();
        SimpleProtocolParameters parameters = new SimpleProtocolParameters(new WallpaperDailyProtocol());
        parameters.setCallback(new IProtocolCallBack() {
            @Override
            public void handleSimpleData(DataStorage data) {
                throw new AssertionError("no data in " + iq);
            }

            @Override
            public void handleError(ProtocolErrorPackage errorPackage) {
                errors.add(errorPackage);
            }
        });
        CountDownLatch latch = new CountDownLatch(1);
        manager.parametersById.put(id, parameters);
        manager.latchById.put(id, latch);
        new ResponseDispatcher(manager).onResult(ResponseResult.RESPONSE_TYPE.OK,
                Collections.singletonList(new VTDNavParser(iq)));
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertFalse(manager.parametersById.containsKey(id));
        return manager.resultById.remove(id);
    }

    @Test
    public void errorRepliesReachHandleError() throws Exception {
        String error = "<iq type=\"error\" id=\"e1\"" + QUERY + "/></query><error code=\"404\">unknown method</error></iq>";
        Object result = reply("e1", error);
        assertEquals(1, errors.size());
        assertSame(errors.get(0), result);
        assertEquals("unknown method", errors.get(0).getMessage());
        assertEquals(error, errors.get(0).getContent());

        assertNull(reply("e2", "<iq type=\"result\" id=\"e2\"" + QUERY + ">not data</method></query></iq>"));
        assertEquals(2, errors.size());
        assertNull(errors.get(1).getMessage());
        assertEquals("not data", errors.get(1).getContent());
    }
}
