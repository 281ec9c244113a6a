package com.fenrovel.component.stat;

import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.packet.ParallelPacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.wallpaper.ByteCodec;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Records usage events. Each event becomes one line of RECORD_FILE in the app's files dir: an
 * upload:analysis segment {@code <ua event="name" time="ms"><key>value</key>...</ua>}, so the
 * lines joined are the content HttpRunnable.send(content) uploads. Every process appends to the
 * same file, one write per line.
 */
public class UaTracker {

    public static final String RECORD_FILE = "ua_records";

    private static Logger log = LoggerFactory.getLogger(UaTracker.class);

    /**
     * Start times of the timed events of this process, by event name.
     */
    private static final Map startTimes = new HashMap();

    public static IUaMap creatUaMap() {
        return new UaMap();
    }

    public static void log(UaEvent event, IUaMap uaMap) {
        log(event.name(), uaMap);
    }

    /**
     * A timed event (timing true) is only started here; logEndTime writes it with the time spent
     * as dev_value.
     */
    public static void log(UaEvent event, IUaMap uaMap, boolean timing) {
        if (timing) {
            synchronized (startTimes) {
                startTimes.put(event.name(), Long.valueOf(System.currentTimeMillis()));
            }
        } else {
            log(event, uaMap);
        }
    }

    /**
     * Ends the timed event started by log(event, map, true); without a start nothing is written.
     */
    public static void logEndTime(UaEvent event, IUaMap uaMap) {
        Long start;
        synchronized (startTimes) {
            start = (Long) startTimes.remove(event.name());
        }
        if (start == null) {
            log.warn("[ua] {} ends without a start", event);
            return;
        }
        if (uaMap == null) {
            uaMap = creatUaMap();
        }
        uaMap.append("dev_value", Long.valueOf(System.currentTimeMillis() - start.longValue()));
        log(event, uaMap);
    }

    public static void log(String event, IUaMap uaMap) {
        ParallelPacket packet = new ParallelPacket();
        packet.appendTag("ua");
        packet.appendAttribute("event", event);
        packet.appendAttribute("time", Long.valueOf(System.currentTimeMillis()));
        if (uaMap != null) {
            OrderedMap datas = uaMap.getDatas();
            for (Iterator it = datas.keys().iterator(); it.hasNext();) {
                String key = (String) it.next();
                Object value = datas.get(key);
                packet.appendClosedTextTag(key, value == null ? null : value.toString());
            }
        }
        String record = packet.toXml();
        log.debug("[ua] {}", record);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(ProviderRegistry.getContext().getFilesDir(), RECORD_FILE), true);
            out.write(ByteCodec.encodeUtf8(record + "\n"));
        } catch (IOException e) {
            log.error("[ua] can't keep " + event, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    log.warn(e);
                }
            }
        }
    }
}
