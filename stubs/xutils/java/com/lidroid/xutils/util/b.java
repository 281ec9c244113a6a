package com.lidroid.xutils.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for xUtils' IO helper (xUtils is not served).
 */
public final class b {

    private b() {
    }

    /**
     * Closes quietly: null is skipped and a failing close is ignored.
     */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
