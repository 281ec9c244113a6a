/*
 * Decrypts AES/CBC/PKCS5Padding data laid out as an optional UTF-8 tag, then the ciphertext, then
 * a trailing 16-byte IV. It can stream a file into another file or decrypt a byte array in memory.
 * The AES key is the 16-byte MD5 digest of the UTF-8 key string, so it is always AES-128. Both
 * decrypt paths accept the data when the tag is empty or is a byte prefix of the input, and both
 * use startsWith for that test.
 */
package app.wallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherUtil {

	public static boolean decryptFile(String src, String dst, String key,
			String preTagString) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		FileInputStream fileInputStream = null;
		CipherOutputStream cout = null;
		FileChannel fileChannel = null;

		try {
			// search segment
			File file = new File(src);
			fileInputStream = new FileInputStream(file);
			byte[] preTagBt = ByteCodec.encodeUtf8(preTagString);
			byte[] feedback = new byte[preTagBt.length];
			fileChannel = fileInputStream.getChannel();
			// Maps the whole file read-only. The buffer is read three times: first for the tag,
			// then at the end for the IV, then again from just after the tag for the ciphertext.
			ByteBuffer byteBuffer = fileChannel.map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());
			// A file shorter than the tag makes this get throw BufferUnderflowException instead of
			// returning false.
			byteBuffer.get(feedback);

			if (!(preTagBt.length == 0 || startsWith(feedback, preTagBt))) {
				return false;
			}
			MessageDigest md;
			md = MessageDigest.getInstance("md5");
			md.update(ByteCodec.encodeUtf8(key));
			byte[] aesKey = md.digest();
			byte[] iv = new byte[16];
			int length = (int) file.length();

			((Buffer) byteBuffer).position(length - iv.length);

			// The ciphertext length leaves out the tag and the IV: a 1044-byte file with a 4-byte
			// tag leaves 1044 - 16 - 4 = 1024 bytes.
			int left = length - iv.length - preTagBt.length;

			byteBuffer.get(iv);

			// decrypt
			SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");

			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

			// decrypt
			cout = new CipherOutputStream(new FileOutputStream(new File(dst)),
					cipher);
			// Skip the header of aes, its length
			((Buffer) byteBuffer).position(feedback.length);

			int BUFFER_SIZE = 1024;
			byte[] buff = new byte[BUFFER_SIZE];
			// Copies in 1024-byte chunks, and only the last chunk writes exactly left bytes; after
			// it, left is zero or below and the loop stops. With left = 1500, one full chunk is
			// written, then 476 bytes, and left ends at -548.
			while (left > 0) {
				if (left > buff.length) {
					byteBuffer.get(buff);
					cout.write(buff, 0, buff.length);
				} else {
					byteBuffer.get(buff, 0, left);
					cout.write(buff, 0, left);
				}

				left -= buff.length;
			}

			cout.flush();
			return true;
		} finally {
			// Closing the cipher stream first finalises the last block and its padding into dst,
			// before the mapped file's channel and stream are closed.
			if (cout != null) {
				cout.close();
			}
			if (fileChannel != null) {
				fileChannel.close();
			}
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		}
	}

	/**
	 * Null input is rejected up front; an empty tag string makes any non-null array match.
	 */
	public static boolean hasPrefix(byte[] aesBitcode, String PreTagString) {
		if (aesBitcode == null) {
			return false;
		}
		return startsWith(aesBitcode, ByteCodec.encodeUtf8(PreTagString));
	}

	/**
	 * Byte-wise prefix test: it returns false when src is shorter than the tag and true for an
	 * empty tag.
	 */
	public static boolean startsWith(byte[] src, byte[] preTagBt) {
		if (src.length >= preTagBt.length) {
			for (int i = 0; i < preTagBt.length; i++) {
				if (preTagBt[i] != src[i]) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public static byte[] decryptBytes(byte[] aesBitcode,
									  String aesKeyString, String aesPreTagString)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] aesPreTag = ByteCodec.encodeUtf8(aesPreTagString);
		// Input with a non-empty tag that it doesn't start with is returned unchanged and not
		// decrypted.
		if (aesPreTag.length == 0
				|| startsWith(aesBitcode, aesPreTag)) {

			// use aes
			MessageDigest md;
			md = MessageDigest.getInstance("md5");
			md.update(ByteCodec.encodeUtf8(aesKeyString));

			// get aes key
			byte[] aesKey = md.digest();
			byte[] iv = new byte[16];
			System.arraycopy(aesBitcode, aesBitcode.length - iv.length, iv, 0,
					iv.length);

			// For a 52-byte input with a 4-byte tag, the ciphertext is the 32 bytes starting at
			// offset 4.
			byte[] encryptAesFileBytes = new byte[aesBitcode.length
					- aesPreTag.length - iv.length];

			System.arraycopy(aesBitcode, aesPreTag.length, encryptAesFileBytes,
					0, encryptAesFileBytes.length);

			// decrypt
			SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");

			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

			// decrypt
			return cipher.doFinal(encryptAesFileBytes);
		} else {
			return aesBitcode;
		}

	}

}
