package com.lidroid.xutils.util;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for xUtils' string helper (xUtils is not served).
 */
public final class e {

    private e() {
    }

    /**
     * Byte length of str in the given charset; an unknown charset counts the chars.
     */
    public static long a(String str, String charset) {
        if (str == null) {
            return 0;
        }
        try {
            return str.getBytes(charset).length;
        } catch (UnsupportedEncodingException ex) {
            return str.length();
        }
    }
}
