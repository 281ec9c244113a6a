/*
 * Mutable pair of a string key and a string value; both start null and are set independently
 * through the setters.
 */
package com.fenrovel.component.provider.tools;

public final class KeyValueHolder {
    private String key;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        this.value = str;
    }
}
