package com.fenrovel.component.stat;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.UaDataSink;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import app.wallpaper.ByteCodec;
import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Module statistics: sends the usage records UaTracker keeps in its RECORD_FILE through
 * HttpRunnable.send and drops the records that went out. Only whole lines are sent; lines other
 * processes append while a send runs stay in the file for the next one.
 */
public class StatisticsProvider extends AbstractModuleProvider implements UaDataSink {

    private static Logger log = LoggerFactory.getLogger(StatisticsProvider.class);

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.statistics;
    }

    /**
     * Returns false when the records stay for a later send (HttpRunnable asks for a resend, or the
     * file can't be read or cut); true when nothing is left of what was read.
     */
    @Override
    public synchronized boolean sendUAData() {
        String path = new File(getContext().getFilesDir(), UaTracker.RECORD_FILE).getPath();
        try {
            byte[] records = FileUtils.readBytes(path);
            int end = records == null ? 0 : lastLineEnd(records);
            if (end == 0) {
                log.info("[ua] no records to send");
                return true;
            }
            String content = ByteCodec.decodeUtf8(Arrays.copyOf(records, end));
            if (!HttpRunnable.send(content)) {
                log.warn("[ua] send failed, {} bytes kept", end);
                return false;
            }
            // What was appended since the read is written back alone.
            byte[] now = FileUtils.readBytes(path);
            FileUtils.writeBytes(Arrays.copyOfRange(now, end, now.length), path);
            log.info("[ua] sent {} bytes", end);
            return true;
        } catch (IOException e) {
            log.error("[ua] records not sent", e);
            return false;
        }
    }

    /** The length of the records up to and with the last line end; 0 without one. */
    private static int lastLineEnd(byte[] records) {
        for (int i = records.length - 1; i >= 0; i--) {
            if (records[i] == '\n') {
                return i + 1;
            }
        }
        return 0;
    }
}
