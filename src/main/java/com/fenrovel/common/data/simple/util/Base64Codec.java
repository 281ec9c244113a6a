/*
 * Converts between bytes and standard Base64 text with '=' padding. encode packs each 3 bytes into
 * 4 alphabet characters and pads the tail. decode sizes its output from the text length and
 * padding, reads 4-character groups through DECODE_TABLE, then finishes any partial group.
 * FieldAccessor uses it for byte[] fields in both directions.
 */
package com.fenrovel.common.data.simple.util;

import java.util.Arrays;

public final class Base64Codec {

	/**
	 * Index i holds the character for the 6-bit value i, and DECODE_TABLE inverts it: ALPHABET[26]
	 * is 'a' and DECODE_TABLE['a'] is 26.
	 */
	public static final char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Covers every char code below 256; characters outside ALPHABET stay -1.
	 */
	private static final int[] DECODE_TABLE;

	/**
	 * Translates a Base64 value to either its 6-bit reconstruction value or a negative
	 * number indicating some other meaning.
	 **/
	static {
		DECODE_TABLE = new int[256];
		Arrays.fill(DECODE_TABLE, -1);
		for (int i = 0, n = ALPHABET.length; i < n; i++) {
			DECODE_TABLE[ALPHABET[i]] = i;
		}
		// '=' reads as 0, so a padding character read as data adds no bits.
		DECODE_TABLE['='] = 0;
	}

	public final static String encode(byte[] data) {
		return new String(encodeToChars(data));
	}
	
	/**
	 * Empty text returns an empty array; wrapped text is handled only with CR LF after every 76
	 * characters, and FieldAccessor strips CR and LF before calling.
	 */
	public final static byte[] decode(String data) {
		int shift;
		int i = data.length();
		byte[] decodedData;
		int outIndex;
		if (i == 0) {
			decodedData = new byte[0];
		}else {
			// Up to two trailing '=' are counted; each removes one byte from the output size.
			int paddingCount = 0;
			i--;
			char c = data.charAt(i);
			if (c == '=') {
				paddingCount++;
				if (data.charAt(i - 1) == '=') {
					paddingCount++;
				}
			}
			// i now points at the last index, so len is the full text length.
			int len = i + 0 + 1;
			int lineBreaks = 0;
			// Only a '\r' at index 76 marks the text as wrapped; any other character there, listed
			// or not, leaves lineBreaks at 0.
			if (len > 76) {
				switch ((char )data.charAt(76)) {
					case '-':
					case '_':
					case '.':
					case '/':
					case 'A':
					case 'B':
					case 'C':
					case 'D':
					case 'E':
					case 'F':
					case 'G':
					case 'H':
					case 'I':
					case 'J':
					case 'K':
					case 'L':
					case 'M':
					case 'N':
					case 'O':
					case 'P':
					case 'Q':
					case 'R':
					case 'S':
					case 'T':
					case 'U':
					case 'V':
					case 'W':
					case 'X':
					case 'Y':
					case 'Z':
					case '0':
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
					case '[':
					case ']':
					case 'a':
					case 'b':
					case 'c':
					case 'd':
					case 'e':
					case 'f':
					case 'g':
					case 'h':
					case 'i':
					case 'j':
					case 'k':
					case 'l':
					case 'm':
					case 'n':
					case 'o':
					case 'p':
					case 'q':
					case 'r':
					case 's':
					case 't':
					case 'u':
					case 'v':
					case 'w':
					case 'x':
					case 'y':
					case 'z':
						break;
					case '\r':
						// For 154 characters (76, CR LF, 76), 154 / 78 = 1, shifted to 2 non-data
						// characters.
						lineBreaks = (len / 78) << 1;
						break;

				}
			}
			// Each character carries 6 bits: 8 characters give 8 * 6 / 8 = 6 bytes, and two '='
			// leave 4.
			int result = (len - lineBreaks) * 6 >> 3;
			int maxDecodedDataSize = result - paddingCount;
			decodedData = new byte[maxDecodedDataSize];
			// With 4 output bytes, limit is 3, so the loop decodes one group and the fourth byte
			// comes from the tail step.
			int limit = maxDecodedDataSize / 3 * 3;
			int counter = 0;
			int codeChar = 0;
			for (outIndex = 0; outIndex < limit;) {
				int num = (DECODE_TABLE[data.charAt(counter++)] << 18 | DECODE_TABLE[data.charAt(counter++)] << 12 | DECODE_TABLE[data.charAt(counter++)] << 6 | DECODE_TABLE[data.charAt(counter++)]);
				decodedData[outIndex++] = (byte) (num >> 16);
				decodedData[outIndex++] = (byte) (num >> 8);
				decodedData[outIndex++] = (byte) num;
				
				// skip the CR LF pair after every 19 groups (76 chars)
				if (lineBreaks > 0) {
					codeChar++;
					if (codeChar == 19) {
						codeChar = 0;
						counter += 2;
					}
				}
			}
			// For 8 characters ending in '==', counter is 4 here; characters 4 and 5 are read at
			// shifts 18 and 12, then one byte is taken at shift 16.
			if (outIndex < maxDecodedDataSize) {
				int bits = 0;
				for (shift = 18; counter <= i - paddingCount; counter++) {
					bits |= DECODE_TABLE[data.charAt(counter)] << shift;
					shift -= 6;
				}
				for (shift = 16; outIndex < maxDecodedDataSize; outIndex++) {
					decodedData[outIndex] = (byte) (bits >> shift);
					shift -= 8;
				}
			}
		}
		return decodedData;
	}

	/**
	 * A null or empty array yields no characters, so encode(null) returns an empty string.
	 */
	private static char[] encodeToChars(byte[] data) {
		int length = data != null ? data.length : 0;
		char[] encodedData;
		if (length == 0) {
			encodedData = new char[0];
		}
		else
		{
			int evenLength = length / 3 * 3;
			// Rounds up to whole 4-character groups: 4 bytes give 4 * (3 / 3 + 1) = 8 characters.
			int outLength = 4 * ((length - 1) / 3 + 1);
			encodedData = new char[outLength];
			int j = 0;
			int k = 0;
			// Full 3-byte groups are written first; once k reaches evenLength, the 1 or 2 leftover
			// bytes fill the last four slots and the loop ends.
			while (true) {
				if (k >= evenLength) {
					int remainder = length - evenLength;
					if (remainder <= 0)
						break;
					// For one leftover byte 0xFF, bits is 0xFF << 10, bits >> 12 is 63 ('/'), the
					// next 6 bits are 48 ('w'), and two '=' follow.
					int high = (data[evenLength] & 0xFF) << 10;
					int low;
					if (remainder == 2) {
						low = (data[(length - 1)] & 0xFF) << 2;
					}
					else {
						low = 0;
					}
					int bits = high | low;
					encodedData[(outLength - 4)] = ALPHABET[(bits >> 12)];
					encodedData[(outLength - 3)] = ALPHABET[(bits >>> 6 & 0x3F)];
					encodedData[(outLength - 2)] = (remainder == 2 ? ALPHABET[(bits & 0x3F)]
							: '=');
					encodedData[(outLength - 1)] = '=';
					break;
				}
				// Masking with 0xFF stops negative bytes from sign-extending into higher bits.
				int n = (data[k++] & 0xFF) << 16;
				n |= (data[k++] & 0xFF) << 8;
				n |= data[k++] & 0xFF;
				encodedData[j] = ALPHABET[(n >>> 18 & 0x3F)];
				j += 1;
				encodedData[j] = ALPHABET[(n >>> 12 & 0x3F)];
				j += 1;
				encodedData[j] = ALPHABET[(n >>> 6 & 0x3F)];
				j += 1;
				encodedData[j] = ALPHABET[(n & 0x3F)];
				j += 1;
			}
		}
		return encodedData;
	}

}
