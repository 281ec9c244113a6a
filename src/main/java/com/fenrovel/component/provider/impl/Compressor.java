package com.fenrovel.component.provider.impl;

import java.io.IOException;
import java.io.InputStream;

/**
 * Compresses bytes and decompresses a stream into bytes; both can throw IOException.
 */
public abstract interface Compressor
{
	public abstract int bytesToInt(byte[] paramArrayOfByte);

	public abstract byte[] compress(byte[] paramArrayOfByte)
			throws IOException;

	public abstract byte[] decompress(InputStream paramInputStream)
			throws IOException;
}
