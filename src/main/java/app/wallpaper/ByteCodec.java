/*
 * Converts bytes to lowercase hex text and between strings and UTF-8 bytes, with null standing for
 * no data in both directions.
 */
package app.wallpaper;

import java.nio.charset.Charset;

public final class ByteCodec {
    static final char[] quotEntity = "&quot;".toCharArray();
    static final char[] ampEntity = "&amp;".toCharArray();
    static final char[] ltEntity = "&lt;".toCharArray();
    static final char[] gtEntity = "&gt;".toCharArray();

    /**
     * 原始的二进制数据转换为十六进制文本
     */
    public static String toHex(byte[] data){
        StringBuilder builder = new StringBuilder(data.length * 2);
        for(int i = 0; i < data.length; ++i) {
            // Pads values below 16 with a zero so every byte is exactly two digits, e.g. 0x0A
            // gives 0a and -1 gives ff.
            if ((255 & data[i]) < 16) {
                builder.append("0");
            }

            builder.append(Long.toString((long)(data[i] & 255), 16));
        }

        return builder.toString();
    }

    private static String decodeUtf8Prefix(byte[] text, int utf8Length) {
        // Stays the empty string if decoding runs out of memory, so that case returns empty text
        // rather than null.
        String result = "";

        try {
            result = text == null ? null : new String(text, 0, utf8Length, Charset.forName("UTF-8"));
        } catch (OutOfMemoryError e) {
            ;
        }

        return result;
    }

    public static byte[] encodeUtf8(String utf8String) {
        return StringUtils.isEmpty(utf8String) ? null : utf8String.getBytes(Charset.forName("UTF-8"));
    }

    public static String decodeUtf8(byte[] utf8Text) {
        return utf8Text == null ? null : decodeUtf8Prefix(utf8Text, utf8Text.length);
    }
}
