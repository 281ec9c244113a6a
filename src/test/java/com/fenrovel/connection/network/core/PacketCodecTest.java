package com.fenrovel.connection.network.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The java channel's zlib framing (PacketCodec over ZlibCompressor) against a plain zlib peer:
 * int32 length, chunks of one sync-flushed, never finished zlib stream, int32 0.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    /** Hard to compress, so the app's frame needs several chunks. */
    private static String body() {
        StringBuilder sb = new StringBuilder("<body rid=\"2\">");
        Random random = new Random(4);
        while (sb.length() < 40000) {
            sb.append("<iq id=\"").append(random.nextLong()).append("\"/>");
        }
        return sb.append("</body>").toString();
    }

    @Test
    public void aPeerInflatesWhatTheAppFrames() throws Exception {
        byte[] raw = body().getBytes(StandardCharsets.UTF_8);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(PacketCodec.encode(body())));
        assertEquals(raw.length, in.readInt());
        Inflater inflater = new Inflater();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        int chunks = 0;
        for (int n = in.readInt(); n > 0; n = in.readInt(), chunks++) {
            byte[] chunk = new byte[n];
            in.readFully(chunk);
            inflater.setInput(chunk);
            for (int k = inflater.inflate(buf); k > 0; k = inflater.inflate(buf)) {
                out.write(buf, 0, k);
            }
        }
        assertTrue(chunks > 1);
        assertEquals(-1, in.read());
        assertFalse("the stream is flushed, not finished", inflater.finished());
        assertArrayEquals(raw, out.toByteArray());
    }

    @Test
    public void theAppReadsWhatAPeerFrames() throws Exception {
        byte[] raw = body().getBytes(StandardCharsets.UTF_8);
        Deflater deflater = new Deflater(9);
        ByteArrayOutputStream framed = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(framed);
        out.writeInt(raw.length);
        byte[] buf = new byte[2 * raw.length];
        for (int off = 0; off < raw.length; off += 3000) {
            deflater.setInput(raw, off, Math.min(3000, raw.length - off));
            int n = deflater.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
            out.writeInt(n);
            out.write(buf, 0, n);
        }
        out.writeInt(0);
        byte[] frame = framed.toByteArray();

        assertArrayEquals(raw, PacketCodec.decode(frame));
        frame[3]++;
        assertNull("a length prefix that doesn't match", PacketCodec.decode(frame));
    }
}
