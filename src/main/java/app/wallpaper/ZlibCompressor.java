/*
 * Compresses and decompresses bytes with JZlib, framing data as big-endian int lengths each
 * followed by that many bytes. compress deflates at level 9 with sync flushes and writes the
 * original length, then one length-prefixed block per output pass, then a 0 terminator. decompress
 * and decompressBuffer read length-prefixed compressed chunks from a stream or a ByteBuffer until
 * a non-positive length. Each method re-initialises its ZStream and reuses the shared scratch
 * buffer, so calls on one instance must not overlap.
 */
package app.wallpaper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.fenrovel.component.provider.impl.Compressor;

public final class ZlibCompressor implements Compressor {
	private static final byte TAIL = 0;
	/**
	 * Size of each output pass; buffer gets one extra byte set to TAIL, which inflate and deflate
	 * never write because avail_out is bufferSize.
	 */
	private int bufferSize = 8192;
	private int compressionLevel = 9;
	private byte[] buffer;

	private com.jcraft.jzlib.ZStream deflater;
	private com.jcraft.jzlib.ZStream inflater;

	private ZlibCompressor() {
	}

	/**
	 * The byte argument is ignored.
	 */
	public ZlibCompressor(byte unused) {
		this();
	}

	@Override
	public final byte[] decompress(InputStream stream) throws IOException {

		DataInputStream dis = null;
		byte[] finalBytes;

		try {
			if (inflater == null) {
				inflater = new com.jcraft.jzlib.ZStream();
			}
			// inflateInit resets the stream, so each call decodes an independent zlib stream.
			inflater.inflateInit();

			buffer = new byte[bufferSize + 1];
			buffer[bufferSize] = TAIL;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			dis = new DataInputStream(stream);
			// input is a sequence of length-prefixed compressed chunks ending with a non-positive length
			while (true) {
				// readInt throws EOFException if the stream ends before a non-positive terminator.
				int len = dis.readInt();
				if (len > 0) {

					// A chunk is read in pieces of at most bufferSize, so with 8192 a 20000-byte
					// chunk is fed as 8192, 8192 and 3616 bytes.
					byte[] bytes = new byte[Math.min(len, bufferSize)];
					int remaining = len;
					while (remaining > 0) {
						int count = Math.min(remaining, bytes.length);
						dis.readFully(bytes, 0, count);
						remaining -= count;
						inflater.next_in = bytes;
						inflater.next_in_index = 0;
						inflater.avail_in = count;
						// Inflate repeats while input remains or while the last pass filled the
						// whole buffer, since a full buffer may mean more output is pending.
						do {
							inflater.next_out = buffer;
							inflater.next_out_index = 0;
							inflater.avail_out = bufferSize;

							int err = inflater.inflate(com.jcraft.jzlib.JZlib.Z_NO_FLUSH);

							// Only a return of 0 (Z_OK) is accepted; any other code ends the call
							// with an IOException.
							if (err == 0) {
								int uncompressedDataSize = bufferSize
										- inflater.avail_out;
								bos.write(buffer, 0, uncompressedDataSize);
							} else {
								buffer = null;
								throw new IOException(
										"unzip failed with return value : " + err);
							}
						} while (inflater.avail_in > 0 || inflater.avail_out == 0);
					}
				} else {
					break;
				}
			}

			finalBytes = bos.toByteArray();

		} finally {
			if (dis != null) {
				dis.close();
			}

			// The caller's stream is closed as well, even when decoding fails.
			if (stream != null) {
				stream.close();
			}
		}

		return finalBytes;
	}

	/**
	 * Needs a ByteBuffer with an accessible backing array, since inflate reads straight from
	 * buf.array() at the current position.
	 */
	public final byte[] decompressBuffer(ByteBuffer buf) throws IOException {
		if (inflater == null) {
			inflater = new com.jcraft.jzlib.ZStream();
		}
		inflater.inflateInit();

		buffer = new byte[bufferSize + 1];
		buffer[bufferSize] = 0;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		while (true) {

			// getInt throws BufferUnderflowException if fewer than four bytes remain before a
			// terminator is seen.
			int len = buf.getInt();
			if (len <= 0) {
				break;
			}

			inflater.next_in = buf.array();
			inflater.next_in_index = buf.arrayOffset() + buf.position();
			// Input is clipped to the bytes left, but the position still advances by the full len
			// afterwards, and a len beyond the limit makes position() throw
			// IllegalArgumentException.
			inflater.avail_in = Math.min(len, buf.remaining());
			do {
				inflater.next_out = buffer;
				inflater.next_out_index = 0;
				inflater.avail_out = bufferSize;

				int err = inflater.inflate(com.jcraft.jzlib.JZlib.Z_NO_FLUSH);

				if (err == 0) {
					int uncompressedDataSize = bufferSize
							- inflater.avail_out;
					bos.write(buffer, 0, uncompressedDataSize);
				} else {
					buffer = null;
					throw new IOException(
							"Compression failed with return value : " + err);
				}
			} while (inflater.avail_in > 0 || inflater.avail_out == 0);
			((Buffer) buf).position(buf.position() + len);
		}

		return bos.toByteArray();
	}

	@Override
	public final byte[] compress(byte[] uncompressed) throws IOException {

		byte[] finalBytes = null;

		if (deflater == null) {
			deflater = new com.jcraft.jzlib.ZStream();
		}

		deflater.deflateInit(compressionLevel);
		buffer = new byte[bufferSize + 1];
		buffer[bufferSize] = TAIL;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// write the original length to stream first
		dos.writeInt(uncompressed.length);

		deflater.next_in = uncompressed;
		deflater.next_in_index = 0;
		deflater.avail_in = uncompressed.length;

		do {
			deflater.next_out = buffer;
			deflater.next_out_index = 0;
			deflater.avail_out = bufferSize;

			// Z_SYNC_FLUSH pushes all pending output out on each pass, so each block ends on a
			// byte boundary without finishing the stream.
			int err = deflater.deflate(com.jcraft.jzlib.JZlib.Z_SYNC_FLUSH);

			if (err == 0) {
				int compressedDataSize = bufferSize - deflater.avail_out;
				dos.writeInt(compressedDataSize);
				dos.write(buffer, 0, compressedDataSize);
			} else {
				buffer = null;
				throw new IOException(
						"Compression failed with return value : " + err);
			}
		} while (deflater.avail_in > 0 || deflater.avail_out == 0);

		// The 0 ends the block list: a 100-byte input whose output fits in one pass gives int 100,
		// one int size, that many bytes, then int 0.
		dos.writeInt(0);
		finalBytes = baos.toByteArray();

		return finalBytes;
	}

	@Override
	public final int bytesToInt(byte[] bytes) {
		// Assembles four bytes big-endian, masking each to its 8-bit slot so sign extension can't
		// spread: {0, 0, 1, (byte) 0x80} gives 256 + 128 = 384. Null or a length other than 4
		// returns -1, which is also the value of four 0xFF bytes.
		return bytes != null && bytes.length == 4 ? bytes[0] << 24
				& -16777216 | bytes[1] << 16 & 16711680 | bytes[2] << 8
				& '\uff00' | '\u00ff' & bytes[3] : -1;
	}
}
