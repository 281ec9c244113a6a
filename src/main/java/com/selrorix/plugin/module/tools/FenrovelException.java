/*
 * An exception carrying a type, one of error, info or repeat, plus a key; the message is optional
 * and falls back to the key.
 */
package com.selrorix.plugin.module.tools;

public class FenrovelException extends Exception {
    private static final long serialVersionUID = 9128796696050102455L;

    public static final String BAD_RESPONSE = "bad_response";

    public static final String BAD_TIMEOUT = "bad_timeout";

    public static final String BAD_CONFIG = "bad_config";

    public static final String BAD_REQUEST = "bad_request";

    private final EXCEPTION_TYPE type;

    private final String key;

    private final String message;

    public FenrovelException(EXCEPTION_TYPE type, String key) {
        this(type, key, null);
    }

    public FenrovelException(EXCEPTION_TYPE type, String key, Object message) {
        this.type = type;
        this.key = key;
        // Any non-null object is stored through String.valueOf; null stays null so getMessage uses
        // the key.
        if (message != null) {
            this.message = String.valueOf(message);
        } else {
            this.message = null;
        }
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getMessage() {
        // For example, new FenrovelException(EXCEPTION_TYPE.error, BAD_TIMEOUT) has no message, so
        // getMessage returns "bad_timeout".
        return this.message != null ? message : this.getKey();
    }

    public EXCEPTION_TYPE getType() {
        return type;
    }

    public enum EXCEPTION_TYPE {
        error, info, repeat;
    }

}
