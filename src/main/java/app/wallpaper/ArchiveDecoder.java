/*
 * Rebuilds a payload stored as three segments behind a 512-byte header. The header holds the tag
 * and two little-endian offsets. The first segment is plain, and the other two are each AES
 * ciphertext with its own trailing IV. decodeSegments decrypts those two through AesCipherUtil and
 * joins the parts as third, first, second.
 */
package app.wallpaper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ArchiveDecoder {
	private static Logger log = LoggerFactory
			.getLogger(ArchiveDecoder.class);
	private static int readIntByLittleEndian(InputStream inputStream)
			throws IOException {
		// Bytes are combined low byte first, so 00 02 00 00 reads as 512.
		return inputStream.read() + (inputStream.read() << 8)
				+ (inputStream.read() << 16) + (inputStream.read() << 24);
	}

	public static byte[] decodeSegments(byte[] aesEntry, String aesKeyString,
			String aesPreTagString) {

		// search segment
		byte[] aesPreTag = ByteCodec.encodeUtf8(aesPreTagString);
		if (aesPreTag.length == 0
				|| AesCipherUtil.startsWith(aesEntry, aesPreTag)) {

			ByteArrayInputStream origin = new ByteArrayInputStream(aesEntry);
			try {
				origin.read(aesPreTag);

				int segment1Offset = readIntByLittleEndian(origin);
				int segment2Offset = readIntByLittleEndian(origin);

				// The offsets must satisfy 512 <= segment1Offset <= segment2Offset <= input
				// length; any other values are raised as an error.
				if (segment1Offset < 512 || segment2Offset < segment1Offset
						|| segment2Offset > aesEntry.length) {
					throw new Exception("segment offset error");
				}

				byte[] segment1Compress = new byte[segment1Offset - 512];

				// Skipping the rest of the header leaves the stream at byte 512, where the plain
				// segment starts.
				long n = 512 - aesPreTag.length - 8;
				long sj = origin.skip(n);
				if (sj != n) {
					throw new Exception("skip error");
				}
				origin.read(segment1Compress);

				byte[] segment2Compress = new byte[segment2Offset
						- segment1Offset];
				byte[] segment3Compress = new byte[aesEntry.length
						- segment2Offset];

				origin.read(segment2Compress);
				origin.read(segment3Compress);
				
				// An empty tag makes decryptBytes treat each segment as bare ciphertext followed
				// by its IV.
				byte[] segment2 = AesCipherUtil.decryptBytes(segment2Compress,
						aesKeyString, "");
				byte[] segment3 = AesCipherUtil.decryptBytes(segment3Compress,
						aesKeyString, "");
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				bout.write(segment3);
				bout.write(segment1Compress);
				bout.write(segment2);
				byte[] content = bout.toByteArray();

				return content;

			} catch (Throwable e) {
				// Every failure, checked or unchecked, reaches the caller unwrapped through
				// rethrow.
				throw ArchiveDecoder.<RuntimeException>rethrow(e);
			}

		}

		return aesEntry;

	}

	// passes any exception on to the caller without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
