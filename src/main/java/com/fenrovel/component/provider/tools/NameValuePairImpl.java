/*
 * Immutable name and value pair for Apache HTTP client calls that take a NameValuePair; both are
 * fixed in the constructor and may be null.
 */
package com.fenrovel.component.provider.tools;

import org.apache.http.NameValuePair;

public final class NameValuePairImpl implements NameValuePair {
    private final String name;
    private final String value;

    public NameValuePairImpl(String str, String str2) {
        this.name = str;
        this.value = str2;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
