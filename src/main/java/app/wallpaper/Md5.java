/*
 * Computes MD5 digests of text or bytes as lowercase hex, reusing one cached MessageDigest per
 * algorithm name.
 */
package app.wallpaper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Md5 {

    private static Logger log = LoggerFactory.getLogger(Md5.class);
    static private Map digestCache = new ConcurrentHashMap();

    public static String md5(String text) {
        // encodeUtf8 returns null for null or empty text; empty text is hashed as no bytes.
        return digest("".equals(text) ? new byte[0] : ByteCodec.encodeUtf8(text), "MD5");
    }

    public static String md5(byte[] data) {
        return digest(data, "MD5");
    }

    private static String digest(byte[] data, String algorithm) {
        // Interned names give one lock object per algorithm, so the shared MessageDigest, which
        // keeps state between update and digest, is used by one thread at a time.
        synchronized (algorithm.intern()) {
            MessageDigest messageDigest = (MessageDigest)digestCache.get(algorithm);
            try {
                if (messageDigest == null) {
                    messageDigest = MessageDigest.getInstance(algorithm);
                    digestCache.put(algorithm, messageDigest);
                }

                messageDigest.update(data);
                // digest() also resets the instance, so the next call starts from empty input.
                byte[] digest  = messageDigest.digest();
                return ByteCodec.toHex(digest);
            } catch (NoSuchAlgorithmException e) {
                log.error("", e);
                return null;
            }
        }
    }

}
