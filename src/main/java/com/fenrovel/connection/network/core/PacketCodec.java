/*
 * Converts java_server packets between text and the compressed wire form; both directions report
 * failure with null, which HttpCoreOperator maps to IGNORE.
 */
package com.fenrovel.connection.network.core;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import app.wallpaper.ByteCodec;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ZlibCompressor;

public class PacketCodec {
    private static Logger log = LoggerFactory.getLogger(PacketCodec.class);

    public static byte[] encode(String packet) {
        try {
            return new ZlibCompressor((byte) 0).compress(ByteCodec.encodeUtf8(packet));
        } catch (Exception e) {
            log.error("", e);
            return null;
        }
    }

    /**
     * Expects a four-byte big-endian length followed by compressed data, and returns the inflated
     * bytes only when their count equals that length: a prefix of 120 with 120 inflated bytes
     * succeeds, but 119 bytes gives null. A prefix of zero or less, an array that is too short, or
     * an inflate error also gives null.
     */
    public static byte[] decode(byte[] data) {
        try {
            ByteBuffer wrap = ByteBuffer.wrap(data);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int length = wrap.getInt();
            if (length > 0) {
                log.verbose("unzip length:{}", Integer.valueOf(length));
                byte[] bs = new ZlibCompressor((byte) 0).decompressBuffer(wrap);
                // the length prefix must match the inflated size
                if (length == bs.length) {
                    byteArrayOutputStream.write(bs);
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return null;
    }
}
