package com.lidroid.xutils.http.client.multipart;

/**
 * Stand-in for xUtils' multipart charset setting (xUtils is not served); a is the default.
 */
public enum g {
    a
}
