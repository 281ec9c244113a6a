package com.fenrovel.component.provider.impl;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an InputStream into bytes and decodes bytes; read and decode can throw IOException.
 */
public abstract interface StreamReader
{
	public abstract int count(byte[] paramArrayOfByte);

	public abstract byte[] decode(byte[] paramArrayOfByte)
			throws IOException;

	public abstract byte[] read(InputStream paramInputStream)
			throws IOException;
}
