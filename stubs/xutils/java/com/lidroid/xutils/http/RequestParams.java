package com.lidroid.xutils.http;

import com.lidroid.xutils.task.Priority;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' request parameters (xUtils is not served): a(List) adds request headers,
 * a(String, String) adds a query parameter.
 */
public class RequestParams {

    private final List headers = new ArrayList();
    private final List queryParams = new ArrayList();
    private Priority priority = Priority.DEFAULT;

    public void a(List headers) {
        if (headers != null) {
            this.headers.addAll(headers);
        }
    }

    public void a(String name, String value) {
        this.queryParams.add(new BasicNameValuePair(name, value));
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Header name/value pairs (NameValuePair).
     */
    public List getHeaders() {
        return headers;
    }

    /**
     * Query parameters (NameValuePair).
     */
    public List getQueryStringParams() {
        return queryParams;
    }
}
