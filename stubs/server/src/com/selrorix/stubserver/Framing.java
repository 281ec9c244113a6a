// Replacement server (stand-in for the app's outside server, which can't be had), written from the
// app's client code; started by tests in-process or from the command line (see README.md).
package com.selrorix.stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Replacement server: the zlib framing of the java channel and the statistics endpoint, both ways.
 * A message is an int32 BE uncompressed length, then chunks (int32 BE length + bytes) of ONE zlib
 * stream, then an int32 0. The stream is flushed with SYNC_FLUSH and never finished, since the app
 * fails on a stream end. Each chunk here carries at most 4096 input bytes, so it inflates to less
 * than the app's 8192-byte buffer.
 */
final class Framing {
    private static final int PIECE = 4096;

    private Framing() {
    }

    static byte[] encode(byte[] raw) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(raw.length);
        Deflater deflater = new Deflater(9);
        try {
            byte[] buf = new byte[PIECE * 2 + 64];
            int off = 0;
            do {
                int n = Math.min(PIECE, raw.length - off);
                deflater.setInput(raw, off, n);
                off += n;
                ByteArrayOutputStream chunk = new ByteArrayOutputStream();
                int k;
                do {
                    k = deflater.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
                    chunk.write(buf, 0, k);
                } while (k == buf.length);
                out.writeInt(chunk.size());
                chunk.writeTo(out);
            } while (off < raw.length);
        } finally {
            deflater.end();
        }
        out.writeInt(0);
        return bos.toByteArray();
    }

    static byte[] decode(byte[] framed) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(framed));
        int length = in.readInt();
        Inflater inflater = new Inflater();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.readInt()) > 0) {
                byte[] chunk = new byte[n];
                in.readFully(chunk);
                inflater.setInput(chunk);
                while (!inflater.needsInput() && !inflater.finished()) {
                    int k = inflater.inflate(buf);
                    out.write(buf, 0, k);
                    if (k == 0 && !inflater.needsInput()) {
                        break;
                    }
                }
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        if (out.size() != length) {
            throw new IOException("inflated " + out.size() + " bytes, prefix says " + length);
        }
        return out.toByteArray();
    }
}
