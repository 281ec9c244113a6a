/*
 * Compresses upload bodies and decompresses responses through the Compressor from
 * ProviderRegistry's server, rethrowing each IOException wrapped with an empty message.
 */
package com.fenrovel.component.stat;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Compression helpers that delegate to the server's Compressor.
 */
class JZlibUtils {
    static byte[] deflate(byte[] content) throws IOException {
        try {
            return ProviderRegistry.getServer().getProcessor().compress(content);
        }catch (IOException e) {
            throw new IOException("", e);
        }
    }

    /**
     * Expects a 4-byte length prefix, decoded by bytesToInt, followed by compressed data. If the
     * first read returns fewer than 4 bytes the result is an empty array; if the decompressed
     * length differs from the prefix an IOException is thrown.
     */
    static byte[] inflate(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] size = new byte[4];
            int readcount = in.read(size);
            if (readcount == 4) {
                Compressor decoder = ProviderRegistry.getServer().getProcessor();
                byte[] data = decoder.decompress(in);
                int originsize = decoder.bytesToInt(size);
                if (originsize != data.length) {
                    throw new IOException("illegal input,can't inflate!!");
                }
                bos.write(data);
            }
            return bos.toByteArray();
        }catch (IOException e) {
            throw new IOException("", e);
        }
    }
}
