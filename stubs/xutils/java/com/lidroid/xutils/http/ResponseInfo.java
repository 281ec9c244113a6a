package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' response (xUtils is not served): result is the downloaded File.
 */
public class ResponseInfo {

    public final Object result;

    public ResponseInfo(Object result) {
        this.result = result;
    }
}
